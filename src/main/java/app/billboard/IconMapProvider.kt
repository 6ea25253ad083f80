/*
 * Supplies the fixed map from icon names to drawable resource ids. IconLoader uses it as the lazy
 * initializer, so the map is built once.
 */
package app.billboard

import ir.tapsell.mediation.billboard.BillboardResources

object IconMapProvider : () -> Map<String, Int> {
    override fun invoke(): Map<String, Int> {
        // Any name missing here resolves to the circle icon in loadIcon.
        return mapOf(
            "ic_dismiss" to BillboardResources.drawable._tpsl_ic_dismiss,
            "ic_speaker_on" to BillboardResources.drawable._tpsl_ic_speaker_on,
            "ic_speaker_off" to BillboardResources.drawable._tpsl_ic_speaker_off,
            "ic_star" to BillboardResources.drawable._tpsl_ic_star,
            "ic_chevron_left" to BillboardResources.drawable._tpsl_ic_chevron_left,
            "ic_circle" to BillboardResources.drawable._tpsl_ic_circle,
            "ic_drag" to BillboardResources.drawable._tpsl_ic_drag
        )
    }
}

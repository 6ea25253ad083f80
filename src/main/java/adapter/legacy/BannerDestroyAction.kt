/*
 * Deferred task that destroys the given Tapsell banner view when it is invoked.
 */
package adapter.legacy

import ir.tapsell.sdk.bannerads.TapsellBannerView

internal class BannerDestroyAction(
    private val view: TapsellBannerView
) : () -> Unit {

    override operator fun invoke() {
        view.destroy()
    }
}

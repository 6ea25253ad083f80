/*
 * Sets the banner's click signal to true, creating the shared subject if no fetch created it
 * first.
 */
package adapter.legacy

import observable.BehaviorSubject

internal class MarkReadyAction(
    val adapter: TapsellBannerAdapter,
    val adId: String,
) : () -> Unit {

    override fun invoke() {
        adapter.clickSignals.getOrPut(adId) { BehaviorSubject() }.value = true
    }

}

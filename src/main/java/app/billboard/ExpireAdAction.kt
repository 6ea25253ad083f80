/*
 * Callback that asks the show courier's state notifier to destroy the given ad.
 */
package app.billboard

internal class ExpireAdAction(private val manager: AdAdapter, private val adId: String) : () -> Unit {
    override fun invoke() {
        manager.showCourier.stateNotifier.destroyAd(adId)
    }
}

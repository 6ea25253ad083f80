/*
 * Callable that destroys the ad with the stored id through the router's show-courier state
 * notifier.
 */
package app.billboard

class ClearAdAction(
    private val owner: NativeAdRouter,
    private val adId: String,
) : () -> Unit {
    override fun invoke() {
        owner.nativeAdShowCourier.stateNotifier.destroyAd(adId)
    }
}

package app.waterfall

class InterstitialShowRunner(private val adId: String) : () -> Unit {
    override fun invoke() {
        // Shows only when an initialized controller is returned; otherwise nothing runs. Ad events
        // go through AdEventListener3.
        SdkProvider.getAdController("Unable to show interstitial ad.")?.let { ctrl ->
            val interstitial = ctrl.getAdShowManager()
            val ctx = ctrl.getUnityGateway().getCurrentActivity()
            interstitial.showAd(
                adId,
                ShowRewardedAction(
                    interstitial,
                    adId,
                    ctx,
                    AdEventListener3(ctrl, adId)
                )
            )
        }
    }
}

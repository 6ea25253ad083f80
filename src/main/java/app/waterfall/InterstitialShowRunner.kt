package app.waterfall

class InterstitialShowRunner(private val adId: String) : () -> Unit {
    override fun invoke() {
        // Shows only when an initialized controller is returned; otherwise nothing runs. Ad events
        // go through AdEventForwarder.
        SdkProvider.getInitializedController("Unable to show interstitial ad.")?.let { ctrl ->
            val interstitial = ctrl.interstitialManager()
            val ctx = ctrl.activityTracker().currentActivity()
            interstitial.showAd(
                adId,
                ShowRewardedAction(
                    interstitial,
                    adId,
                    ctx,
                    AdEventForwarder(ctrl, adId)
                )
            )
        }
    }
}

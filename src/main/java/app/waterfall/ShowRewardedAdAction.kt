package app.waterfall

internal class ShowRewardedAdAction(
    private val adId: String,
) : () -> Unit {
    override fun invoke() {
        // Returns without showing when SdkProvider supplies no ad controller.
        val session = SdkProvider.adControllerOrLog("Unable to show rewarded ad.") ?: return
        val adShowManager = session.adShowManager
        adShowManager.showAd(adId, ShowInActivityAction(adShowManager, adId, session.activityHolder.activity, AdEventListener3(session, adId)))
    }
}

/*
 * Shows a rewarded ad by id in the current activity, attaching an AdEventListener3 so its events
 * come back as IO tasks.
 */
package app.waterfall

internal class ShowRewardedAdAction(
    private val adId: String,
) : () -> Unit {
    override fun invoke() {
        // With no ad controller, nothing is shown.
        val session = SdkProvider.getAdController("Unable to show rewarded ad.") ?: return
        val adShowManager = session.getAdShowManager()
        adShowManager.showAd(adId, ShowInActivityAction(adShowManager, adId, session.getUnityGateway().getCurrentActivity(), AdEventListener3(session, adId)))
    }
}

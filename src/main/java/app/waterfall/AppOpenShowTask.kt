/*
 * Shows an ad by id through the ad controller's show manager, using an interstitial show action
 * built from the current activity and an event listener. Nothing happens when getAdController
 * returns null.
 */
package app.waterfall

internal class AppOpenShowTask(private val adId: String) : () -> Unit {

    override fun invoke() {
        SdkProvider.getAdController("Unable to show app open ad.")
            ?.let { controller ->
                val showManager = controller.getAdShowManager()
                showManager.showAd(
                    adId,
                    ShowInterstitialAction(
                        showManager,
                        adId,
                        controller.getUnityGateway().getCurrentActivity(),
                        AdEventListener3(controller, adId)
                    )
                )
            }
    }
}

/*
 * Asks the controller's show manager to show the ad in a prepared container, with a listener
 * reporting that ad's events.
 */
package app.waterfall

import app.core.AdController
import android.app.Activity
import app.view.ContainerFrame

class LoadBannerAction(private val ad: AdController, private val adId: String, private val container: ContainerFrame, private val activity: Activity) : () -> Unit {
    override fun invoke() {
        val showManager = ad.getAdShowManager();
        showManager.showAd(adId, ShowBannerAction2(showManager, container, adId, activity, AdEventListener3(ad, adId)));
    }
}

/*
 * Packages one AdRequestManager.loadAd call, with its request and optional Activity, as a
 * no-argument function.
 */
package app.waterfall

import ad.request.AdRequestManager
import android.app.Activity

class ActivityInvokeAction(
    private val courier: AdRequestManager,
    private val adRequest: AdIdProvider,
    private val activity: Activity?,
) : () -> Unit {
    override fun invoke() {
        courier.loadAd(adRequest, activity)
    }
}

/*
 * Stores the given app id as the registry's mediation application id.
 */
package app.waterfall

import ads.runtime.MediationRegistry

internal object InitAppIdAction : (String) -> Unit {
    override fun invoke(appId: String) {
        MediationRegistry.instance.mediationApplicationId = appId
    }
}

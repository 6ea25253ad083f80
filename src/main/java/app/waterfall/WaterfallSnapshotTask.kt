/*
 * Returns the installed-store map only when the app was not installed from Play Store and app
 * queries are enabled in config; otherwise it returns null.
 */
package app.waterfall

import ads.runtime.SdkConfig
import ir.tapsell.mediation.core.isAppsQueryEnabled

internal class WaterfallSnapshotTask(
    private val networkCourier: NetworkCourier,
    private val config: SdkConfig
) : () -> Map<String, Boolean>? {

    override fun invoke(): Map<String, Boolean>? {
        // The map is built before the check, so it is computed in both cases.
        val installedStoreMap =
            networkCourier.appInfoHelper.getInstalledStoreMap()

        return installedStoreMap.takeIf {
            networkCourier.appInfoHelper
                .isFromPlayStore().not() and
                        config.isAppsQueryEnabled()
        }
    }

}

package app.waterfall

import ads.runtime.SdkConfig
import ir.tapsell.mediation.core.CoreSettings

internal class WaterfallSnapshotTask(
    private val networkCourier: NetworkCourier,
    private val config: SdkConfig
) : () -> Map<String, String>? {

    override fun invoke(): Map<String, String>? {
        val installedStoreMap =
            networkCourier.applicationInfoHelper.installedStoreMap

        // Returns null for Play Store installs or when collection is disabled. The `and` operator
        // evaluates both checks every time.
        return installedStoreMap.takeIf {
            networkCourier.applicationInfoHelper
                .isFromPlayStore().not() and
                        CoreSettings.isInstalledStoreCollectionEnabled(config)
        }
    }

}

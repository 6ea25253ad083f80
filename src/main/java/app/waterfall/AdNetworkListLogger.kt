/*
 * Logs which of the mediator's known ad networks have adapters present, as a no-argument function.
 * It emits either one sticky info record with a status for each network or a single warning when
 * none is present.
 */
package app.waterfall

import ir.tapsell.mediation.LogTags
import ir.tapsell.mediation.MediatorInitializer
import logging.Logger2

internal class AdNetworkListLogger constructor(
    private val mediatorInitializer: MediatorInitializer,
) : () -> Unit {

    override fun invoke() {
        val adNetworkManager = mediatorInitializer.mediatorComponent.getAdNetworkManager()
        // Pairs each network name with whether it is in AdNetworkLists.availableNetworks. For
        // example, networks A and B with only A listed give [(A, true), (B, false)].
        val adNetworkStatuses = adNetworkManager.adNetworks.map { adNetworkConfig ->
            adNetworkConfig.name to (adNetworkConfig.name in AdNetworkLists.availableNetworks)
        }
        val tags = arrayOf(
            LogTags.instance.getMediatorTag(),
            LogTags.instance.getAdapterTag(),
        )
        // An empty network list also takes the warning branch, because any() is false.
        if (adNetworkStatuses.any { status -> status.second }) {
            val record = Logger2.infoRecord()
                .setMessage("List of available AdNetworks")
                .addTags(*tags)
            adNetworkStatuses.forEach { pair ->
                record.putData(pair.first.name, if (pair.second) "Installed" else "NotAvailable")
            }
            record.markSticky().emit()
        } else {
            Logger2.warnRecord()
                .setMessage("No ad-network installed in Tapsell")
                .addTags(*tags)
                .emit()
        }
    }

}

/*
 * Emits one sticky info record saying adapter registration has completed, listing the keys of the
 * registry's adapter map as the available adapters.
 */
package app.waterfall

import ir.tapsell.mediation.LogTags
import logging.Logger2

internal class AdapterRegistrationLogger(private val adapterProvider: AdNetworkRegistry) : () -> Unit {
    override fun invoke() {
        Logger2.infoRecord()
            .setMessage("Adapter registration completed")
            .addTags(LogTags.mediatorTag, LogTags.adapterTag)
            .putData("Available Adapters", adapterProvider.adapters.keys)
            .markSticky()
            .emit()
    }

}

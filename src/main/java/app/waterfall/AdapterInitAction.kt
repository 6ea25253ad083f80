/*
 * Starts initialization of one network's adapter. It uses that network's config from the current
 * run's enabled list and passes an InitCallback built with the config's timeout.
 */
package app.waterfall

import android.content.Context
import app.core.AdController
import ir.tapsell.mediation.LogTags
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.core.CoreLogTags
import logging.Logger2

/**
 * Initialize the adapter for the network of the provided [adapterInitializer]
 */
internal class AdapterInitAction(
    private val owner: AdController,
    private val adapterInitializer: AdapterInitializer,
    private val context: Context
) : () -> Unit {

    override fun invoke() {
        // The match is by identity (===) on adNetwork. When the network is not among the run's
        // enabled configs, the method returns without logging or initializing anything.
        val adNetworkConfig = owner.adNetworkManager.adNetworks.firstOrNull { it.adNetwork === adapterInitializer.adNetwork }
            ?: return
        Logger2.trace(
            LogTags.mediatorTag,
            LogTags.adapterTag,
            CoreLogTags.initializationTag,
            "Requesting for adNetwork adapter initialization.",
            "AdNetwork" to adapterInitializer.adNetwork
        )
        adapterInitializer.initialize(context, adNetworkConfig, InitCallback(owner, adapterInitializer, adNetworkConfig.timeout))
    }

}

/*
 * Collects adapters for one ad network, keyed by the ad type each one serves. A registry is made
 * through create and then filled by chained register calls that each return the same instance; an
 * adapter is stored only when its own type matches the key it is given.
 */
package app.adapter

import adtype.AdRequestCallback
import ir.tapsell.mediation.LogTags
import ir.tapsell.mediation.adnetwork.AdNetwork
import logging.Logger2

class AdapterRegistry private constructor(val adNetwork: AdNetwork.Name, val map: MutableMap<AdRequestCallback, Adapter> = mutableMapOf()) {

    // An adapter whose own type differs from the given one is logged and not registered.
    fun register(type: AdRequestCallback, adapter: Adapter): AdapterRegistry {
        if (type != adapter.type) {
            Logger2.error(
                LogTags.mediatorTag,
                LogTags.adapterTag,
                "Provided adapter in registry does not have a valid type",
                "Expected" to type,
                "Provided" to adapter.type
            )
            return this
        }

        // A second adapter for the same type replaces the first.
        map[type] = adapter
        return this
    }

    companion object {
        fun create(adNetwork: AdNetwork.Name): AdapterRegistry {
            return AdapterRegistry(adNetwork)
        }
    }
}

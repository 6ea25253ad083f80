package ir.tapsell.mediation.adnetwork.adapter.init

import app.adapter.AdapterRegistry

/** The outcome of one ad network's initialization. */
interface AdapterCallback {
    fun onSuccess(registry: AdapterRegistry)

    fun onFailure(message: String)
}

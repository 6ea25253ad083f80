package app.billboard

import app.adapter.AdapterListener

// Reports that no ad exists for the requested id.
internal class NoAdErrorAction(private val callback: AdapterListener) : () -> Unit {
    override fun invoke() {
        // Reports through onError rather than throwing, so the caller receives a failure callback.
        callback.onAdFailed("Internal Error: No ad was found with the provided id.")
    }
}

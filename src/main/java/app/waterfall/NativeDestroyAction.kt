/*
 * Destroys a stored native ad by its id. It finds the ad's entry in the show manager's store and
 * resolves the adapter for that entry's network and type. If the adapter is a native adapter, it
 * invalidates the entry's request and drops the entry from the store.
 */
package app.waterfall

import app.adapter.NativeAdapter

class NativeDestroyAction(private val adId: String): Function0<Unit> {
    override fun invoke() {
        SdkProvider
            .getAdController("Unable to destroy native ad.")
            ?.let { it.getAdShowManager() }
            ?.let {
                // An unknown id, like a missing controller, ends the action with no effect.
                val info = it.adShowManager.adStore.ads[adId]
                    ?: return@let

                val ctx = it.adShowManager
                val adShowAdapter = ctx.getAdShowAdapter(info.adNetwork, info.type)

                (adShowAdapter as? NativeAdapter)?.run {
                    invalidate(info.requestId)
                    ctx.adStore.ads.remove(adId)
                }
            }
    }
}

/*
 * Keeps legacy full-screen ads by request id and starts showing one on the compute executor.
 */
package adapter.legacy

import android.app.Activity
import app.adapter.AdapterListener
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import java.util.LinkedHashMap
import adtype.AdRequestCallback
import ads.runtime.TaskExecutors

/**
 * Controls the full screen legacy ads.
 */
internal class FullScreenAdController(val type: AdRequestCallback) {

    /**
     * Keyed by request id. showAd only reads this map, so an entry must be present before a show
     * is asked for.
     */
    val ads = LinkedHashMap<String, FullScreenAdInfo>()

    fun showAd(activity: Activity, id: String, listener: AdapterListener.Closeable) {
        // A missing id throws AdNotFoundException, tagged with this controller's ad type, and
        // nothing is queued.
        ads[id]?.let {
            TaskExecutors.executeCompute(ShowFullScreenAdAction(activity, it, listener, this))
        } ?: throw AdNotFoundException(AdNetwork.Name.Legacy, type, id)
    }
}

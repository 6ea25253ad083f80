package app.adapter

import ad.request.AdNetworkListener
import adtype.AdRequestCallback
import android.app.Activity
import app.waterfall.MediationRequest

/**
 * One ad network's adapter for one ad type; the waterfall calls load and hears back on the listener.
 */
interface Adapter {
    val type: AdRequestCallback

    fun load(request: MediationRequest, activity: Activity?, listener: AdNetworkListener)
}

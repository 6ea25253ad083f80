/*
 * Shows a stored full-screen ad through the legacy SDK using the zone and ad id from
 * FullScreenAdInfo; show events go to a FullScreenAdShowListener built from the listener and
 * adStore.
 */
package adapter.legacy

import android.app.Activity
import app.adapter.AdapterListener
import ir.tapsell.mediation.adapter.legacy.adaptation.FullScreenAdShowListener
import ir.tapsell.sdk.Tapsell
import ir.tapsell.sdk.TapsellShowOptions

internal class ShowFullScreenAdAction(
    val activity: Activity,
    val info: FullScreenAdInfo,
    val listener: AdapterListener.Closeable,
    val adStore: FullScreenAdController,
) : () -> Unit {

    override fun invoke() {
        Tapsell.showAd(activity, info.zoneId, info.adId, TapsellShowOptions(),
            FullScreenAdShowListener(listener, adStore))
    }
}

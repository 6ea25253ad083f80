package adapter.legacy

import android.app.Activity
import app.adapter.AdListeners.FullScreenListener
import ir.tapsell.mediation.adapter.legacy.adaptation.`FullScreenAdProvider$showAd$1$1$1`
import ir.tapsell.sdk.Tapsell
import ir.tapsell.sdk.TapsellShowOptions

internal class ShowFullScreenAdAction(
    val activity: Activity,
    val info: FullScreenAdInfo,
    val listener: FullScreenListener,
    val adStore: FullScreenAdController,
) : () -> Unit {

    override fun invoke() {
        // Shows by the stored zone and network ad id; events go to a callback holding listener and
        // adStore.
        Tapsell.showAd(activity, info.zoneId, info.adId, TapsellShowOptions(),
            `FullScreenAdProvider$showAd$1$1$1`(listener, adStore))
    }
}

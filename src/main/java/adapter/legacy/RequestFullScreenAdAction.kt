/*
 * Starts a legacy-SDK full-screen ad request for the zone, tagged with the mediation SDK platform;
 * the outcome goes to a FullScreenAdRequestListener that holds adStore, the listener, the ad id
 * and the zone.
 */
package adapter.legacy

import android.content.Context
import ads.runtime.LogLevelHolder
import ad.request.AdNetworkListener
import ir.tapsell.mediation.adapter.legacy.adaptation.FullScreenAdRequestListener
import ir.tapsell.sdk.Tapsell
import ir.tapsell.sdk.TapsellAdRequestOptions
import ir.tapsell.sdk.models.SdkPlatformEnum
import ir.tapsell.sdk.models.platform.PlatformHelper

internal class RequestFullScreenAdAction(
    val context: Context,
    val zoneId: String,
    val adStore: FullScreenAdController,
    val listener: AdNetworkListener,
    val adId: String,
) : () -> Unit {

    override fun invoke() {
        Tapsell.requestAd(context, zoneId, TapsellAdRequestOptions().apply {
            setSdkPlatform(SdkPlatformEnum.MEDIATION)
            // Sets the helper's platform from the current log level's name, then reads platform
            // back as the dev platform.
            setDevPlatform(PlatformHelper.getInstance().apply { setPlatform(LogLevelHolder.currentLevel.name) }.platform)
        }, FullScreenAdRequestListener(adStore, listener, adId, zoneId))
    }
}

/*
 * Sends billboard native-ad show and destroy events to the Unity side. Each payload is serialized
 * to JSON with the Moshi adapters and sent under a fixed event name.
 */
package app.billboard

import events.AdEventTracker
import ir.tapsell.mediation.adapter.billboard.ad.BillboardNativeAdShowInfo
import ir.tapsell.mediation.adapter.billboard.unity.BillboardNativeAdDestroyInfo
import ir.tapsell.mediation.core.moshi.MoshiAdapters
import ir.tapsell.mediation.unity.UnityGateway

internal class UnityBillboardBridge(unity: UnityGateway, moshiAdapters: MoshiAdapters) :
    AdEventTracker(unity, moshiAdapters) {
    fun sendShowInfo(showInfo: BillboardNativeAdShowInfo) {
        val json = serialize(BillboardNativeAdShowInfo::class.java, showInfo)

        send("OnBillboardNativeAdShow", json)
    }

    /**
     * The destroy payload pairs the mediation ad id with the ad id before it is serialized.
     */
    fun sendDestroyInfo(mediationAdId: String, adId: String) {
        val destroy = BillboardNativeAdDestroyInfo(mediationAdId, adId)

        val json = serialize(BillboardNativeAdDestroyInfo::class.java, destroy)

        send("OnBillboardNativeAdDestroy", json)
    }


}

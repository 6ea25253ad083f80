/*
 * Sends legacy native ad show and destroy events through the Unity gateway, using the send and
 * serialize helpers inherited from AdEventTracker.
 */
package adapter.legacy

import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.LegacyNativeBannerContent
import ir.tapsell.mediation.adapter.legacy.unity.NativeShowInfo
import ir.tapsell.mediation.unity.UnityGateway
import ir.tapsell.mediation.core.moshi.MoshiAdapters
import events.AdEventTracker

internal class LegacyNativeUnityCommunicator(
    unityGateway: UnityGateway,
    moshi: MoshiAdapters
) : AdEventTracker(unityGateway, moshi) {

    fun sendShow(requestId: String, bannerContent: LegacyNativeBannerContent) {
        // The show event carries the request id and the banner content, serialized together as one
        // NativeShowInfo.
        send("OnLegacyNativeAdShow", serialize(NativeShowInfo::class.java, NativeShowInfo(requestId, bannerContent)))
    }

    fun sendDestroy(requestId: String) {
        // Destroy sends only the raw request id, without serializing it.
        send("OnLegacyNativeAdDestroy", requestId)
    }
}

package adapter.legacy

import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.LegacyNativeBannerContent
import ir.tapsell.mediation.adapter.legacy.unity.NativeShowInfo
import ir.tapsell.mediation.unity.UnityGateway
import ir.tapsell.mediation.core.moshi.a_2
import bridge.AdEventTracker

internal class LegacyNativeUnityCommunicator(
    unityGateway: UnityGateway,
    moshi: a_2
) : AdEventTracker(unityGateway, moshi) {

    fun sendShow(requestId: String, bannerContent: LegacyNativeBannerContent) {
        // The request id and banner content go out together as one serialized NativeShowInfo
        // payload.
        sendMessage("OnLegacyNativeAdShow", serialize(NativeShowInfo::class.java, NativeShowInfo(requestId, bannerContent)))
    }

    fun sendDestroy(requestId: String) {
        // Destroy sends only the raw request id, unserialized.
        sendMessage("OnLegacyNativeAdDestroy", requestId)
    }
}

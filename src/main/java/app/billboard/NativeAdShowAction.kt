package app.billboard

import ir.tapsell.mediation.adapter.billboard.ad.BillboardNativeAdShowInfo

/**
 * Run when the shown native ad is destroyed: tells Unity to remove the ad it drew.
 */
internal class NativeAdShowAction(
    private val ad: UnityNativeBillboardAd,
    private val showInfo: BillboardNativeAdShowInfo,
) : () -> Unit {
    override fun invoke() {
        ad.unityAdapter.sendDestroyInfo(showInfo.mediationAdId, ad.adData.adId)
    }
}

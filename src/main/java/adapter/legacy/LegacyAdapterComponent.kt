package adapter.legacy

import ir.tapsell.mediation.adnetwork.adapter.init.MediationAdapter
import app.adapter.BannerAdapter
import app.adapter.InterstitialAdapter
import app.adapter.NativeAdapter
import app.adapter.RewardedAdapter

/**
 * The legacy network's component: registered and looked up under this class.
 */
interface LegacyAdapterComponent : MediationAdapter {
    val rewardedAdapter: RewardedAdapter
    val interstitialAdapter: InterstitialAdapter
    val bannerAdapter: BannerAdapter
    fun getNativeAdapter(): NativeAdapter
}

package adapter.legacy

import adapter.AdapterConfiguration
import adaptercomponent.MediationAdapter
import app.adapter.BannerAdapter
import app.adapter.InterstitialAdapter
import app.adapter.NativeAdapter
import app.adapter.RewardedAdapter

/**
 * The legacy network's component: registered and looked up under this class.
 */
interface LegacyAdapterComponent : MediationAdapter, AdapterConfiguration {
    val rewardedAdapter: RewardedAdapter
    val interstitialAdapter: InterstitialAdapter
    val bannerAdapter: BannerAdapter
    fun getNativeAdapter(): NativeAdapter
}

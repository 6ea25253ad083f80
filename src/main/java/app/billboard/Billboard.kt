package app.billboard

import ir.tapsell.mediation.adnetwork.adapter.init.MediationAdapter

/**
 * The billboard network's component, registered under its network name; the initializer hands
 * its adapters to the mediation.
 */
interface Billboard : MediationAdapter {
    val rewardedAdapter: RewardedAdapter
    val interstitialAdapter: InterstitialAdapter
    val appOpenAdapter: AppOpenAdapter
    val bannerAdapter: AdAdapter
    val nativeAdapter: NativeAdRouter
}

package adapter.legacy

/**
 * Builds the adapters from ComponentHolder, which the initializer fills first.
 */
internal class LegacyComponentImpl : LegacyAdapterComponent {
    override val rewardedAdapter = RewardedAdapter(ComponentHolder.coreComponent.context)
    override val interstitialAdapter = InterstitialAdapter(ComponentHolder.coreComponent.context)
    override val bannerAdapter = TapsellBannerAdapter(ComponentHolder.coreComponent.context)
    override fun getNativeAdapter(): NativeAdapter = NativeAdapterHolder.getInstance()
}

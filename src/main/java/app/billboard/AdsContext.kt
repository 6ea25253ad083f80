package app.billboard

import ir.tapsell.mediation.billboard.ad.load.AdRequestRegistry

// Dependencies used to resolve and show loaded ads.
internal class AdsContext(
    val adsHolder: AdRequestRegistry,
    val onboardAdsHolder: AdContainerRegistry,
    val stateNotifier: AdStateManager,
    val nativeAdResolver: ElementFinder,
)

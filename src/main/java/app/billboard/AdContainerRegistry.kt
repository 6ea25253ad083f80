/*
 * Keeps one display object per ad id, built around the caller's FrameLayout and chosen by the ad's
 * type. Lookups through getContainer or the index operator return null for ids that were never
 * registered.
 */
package app.billboard

import android.widget.FrameLayout
import adtype.AdRequestCallback
import ir.tapsell.mediation.core.internal.TapsellException

class AdContainerRegistry {
    internal val containers = mutableMapOf<String, OnboardAdBase>()


    fun getContainer(adId: String): OnboardAdBase? {
        return containers.get(adId)
    }

    operator fun get(adId: String): OnboardAdBase? = containers[adId]

    /**
     * Registering an id that is already present replaces the earlier object for that id.
     */
    fun registerContainer(adId: String, ad: AdData, container: FrameLayout) {
        val baseAd =
            when (ad.type) {
                AdRequestCallback.REWARDED ->
                    OnboardAd(ad, container)
                AdRequestCallback.INTERSTITIAL ->
                    StaticBannerView(ad, container)
                AdRequestCallback.APP_OPEN ->
                    NativeBillboardAd(ad, container)
                AdRequestCallback.BANNER ->
                    BannerAdView(ad, container)
                AdRequestCallback.NATIVE ->
                    UnityNativeBillboardAd(ad, container)
                // Pre-roll ads cannot be registered; the exception is thrown before the map is
                // touched, so it stays unchanged.
                AdRequestCallback.PRE_ROLL -> throw TapsellException("Unsupported ad type received in onBoardAd registration: `PreRoll`.")
            }
        containers[adId] = baseAd

    }

    companion object {
        /**
         * Shared instance, created on demand by AdComponentProvider.
         */
        var instance: AdContainerRegistry? = null
    }
}

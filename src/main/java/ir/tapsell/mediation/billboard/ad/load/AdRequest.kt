package ir.tapsell.mediation.billboard.ad.load

import ad.request.BannerSize
import com.squareup.moshi.JsonClass

/**
 * Every request kind carries only zoneId except Banner, which adds a size. Each subclass is read
 * and written by its own JSON adapter.
 */
sealed class AdRequest(open val zoneId: String) {

    /**
     * Request a banner ad.
     *
     * @property bannerSize The requested banner size.
     */
    @JsonClass(generateAdapter = true)
    class Banner(zoneId: String, val bannerSize: BannerSize) : AdRequest(zoneId)

    /** Request a full-screen interstitial ad. */
    @JsonClass(generateAdapter = true)
    class Interstitial(zoneId: String) : AdRequest(zoneId)

    /** Request a full-screen app open ad. */
    @JsonClass(generateAdapter = true)
    class AppOpen(zoneId: String) : AdRequest(zoneId)

    /** Request a native ad. */
    @JsonClass(generateAdapter = true)
    class Native(zoneId: String) : AdRequest(zoneId)

    /** Request a pre-roll video ad. */
    @JsonClass(generateAdapter = true)
    class PreRoll(zoneId: String) : AdRequest(zoneId)

    /** Request a rewarded ad. */
    @JsonClass(generateAdapter = true)
    class Rewarded(zoneId: String) : AdRequest(zoneId)
}

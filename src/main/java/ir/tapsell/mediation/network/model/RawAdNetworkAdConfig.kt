/*
 * Models the raw per-network ad configuration that Moshi reads from JSON, with one nested subclass
 * for each ad format. Every subclass passes the shared adNetwork, zoneId, gapTime and timeout
 * fields to the sealed base. Each subclass declares its own options value with a format-specific
 * default, so a config that omits options still gets one.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.adnetwork.AdOptions
import app.util.Duration

/**
 * The private constructor limits subclasses to the nested ones, so a `when` over the six formats
 * can be exhaustive.
 */
sealed class RawAdNetworkAdConfig private constructor(
    @Json(name = "adNetwork") val adNetwork: String,
    @Json(name = "zoneId") val zoneId: String,
    @Json(name = "gapTime") val gapTime: Duration,
    @Json(name = "timeout") val timeout: Duration,
) {
    /**
     * Abstract so that each subclass overrides it in its own constructor, where it can carry a
     * default value and, for Native, a narrower type.
     */
    @Json(name = "options")
    abstract val options: AdOptions

    /**
     * Moshi codegen builds a separate adapter for each subclass, as the AppOpen adapter shows; the
     * base class has no adapter of its own.
     */
    @JsonClass(generateAdapter = true)
    class Banner(
        adNetwork: String,
        zoneId: String,
        gapTime: Duration,
        timeout: Duration,
        override val options: AdOptions = AdOptions.Banner
    ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class Interstitial(
        adNetwork: String,
        zoneId: String,
        gapTime: Duration,
        timeout: Duration,
        override val options: AdOptions = AdOptions.Interstitial
    ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class AppOpen(
        adNetwork: String,
        zoneId: String,
        gapTime: Duration,
        timeout: Duration,
        override val options: AdOptions = AdOptions.NoOptions
    ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class PreRoll(
        adNetwork: String,
        zoneId: String,
        gapTime: Duration,
        timeout: Duration,
        override val options: AdOptions = AdOptions.DefaultOptions
    ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    /**
     * Native narrows options to AdOptions.Native. It also adds nativeVideoOnly, which is read
     * independently of options and defaults to false.
     */
    @JsonClass(generateAdapter = true)
    class Native(
        adNetwork: String,
        zoneId: String,
        gapTime: Duration,
        timeout: Duration,
        @Json(name = "nativeVideoOnly") val nativeVideoOnly: Boolean = false,
        override val options: AdOptions.Native = AdOptions.Native(false)
    ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class Rewarded(
        adNetwork: String,
        zoneId: String,
        gapTime: Duration,
        timeout: Duration,
        override val options: AdOptions = AdOptions.Rewarded
    ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)
}

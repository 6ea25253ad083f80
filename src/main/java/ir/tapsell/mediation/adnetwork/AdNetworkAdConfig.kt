/*
 * Models one ad network's settings for a placement, with one subclass per ad format under a sealed
 * base that holds the fields every format shares: network name, zone id, gap time and timeout. The
 * Json annotations on the base fix the keys these fields use. Each format supplies its own options
 * and is marked for a Moshi adapter, so JSON is read per concrete format rather than through the
 * base.
 */
package ir.tapsell.mediation.adnetwork

import app.util.Duration

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Sealed, so the six nested format classes are the only subclasses; they take the shared values as
 * plain constructor parameters and pass them up, so those properties live only here.
 */
sealed class AdNetworkAdConfig(
    @Json(name = "adNetwork") public val adNetwork: AdNetwork.Name,
    @Json(name = "zoneId") public val zoneId: String,
    @Json(name = "gapTime") public val gapTime: Duration,
    @Json(name = "timeout") public val timeout: Duration
) {
    /**
     * Abstract so each format can declare its own options type: Native narrows it to
     * AdOptions.Native, while the others use AdOptions.
     */
    @Json(name = "options")
    public abstract val options: AdOptions

    @JsonClass(generateAdapter = true)
    public class Banner(
        adNetwork: AdNetwork.Name,
        zoneId: String,
        gapTime: Duration,
        timeout: Duration,
        override val options: AdOptions
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    public class Interstitial(
        adNetwork: AdNetwork.Name,
        zoneId: String,
        gapTime: Duration,
        timeout: Duration,
        override val options: AdOptions
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    public class Native(
        adNetwork: AdNetwork.Name,
        zoneId: String,
        gapTime: Duration,
        timeout: Duration,
        @Json(name = "nativeVideoOnly") public val nativeVideoOnly: Boolean = false,
        override val options: AdOptions.Native
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    public class Rewarded(
        adNetwork: AdNetwork.Name,
        zoneId: String,
        gapTime: Duration,
        timeout: Duration,
        override val options: AdOptions
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    public class PreRoll(
        adNetwork: AdNetwork.Name,
        zoneId: String,
        gapTime: Duration,
        timeout: Duration,
        override val options: AdOptions
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    public class AppOpen(
        adNetwork: AdNetwork.Name,
        zoneId: String,
        gapTime: Duration,
        timeout: Duration,
        override val options: AdOptions
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)
}

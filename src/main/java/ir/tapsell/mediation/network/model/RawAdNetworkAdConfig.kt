package ir.tapsell.mediation.network.model

import f1.g_2
import f1.i_2
import ir.tapsell.mediation.adnetwork.AdOptions
import app.util.Duration

/**
 * The private constructor limits subclasses to the nested types below. Each type sets its own
 * options default, so absent options differ by ad type.
 */
sealed class RawAdNetworkAdConfig private constructor(
    @g_2(name = "adNetwork") val adNetwork: String,
    @g_2(name = "zoneId") val zoneId: String,
    @g_2(name = "gapTime") val gapTime: Duration,
    @g_2(name = "timeout") val timeout: Duration,
) {
    /**
     * options is abstract so that a subclass can narrow its type, as Native does with
     * AdOptions.Native.
     */
    @g_2(name = "options")
    abstract val options: AdOptions

    @i_2(generateAdapter = true)
    class Banner(
        adNetwork: String,
        zoneId: String,
        gapTime: Duration,
        timeout: Duration,
        override val options: AdOptions = AdOptions.EmptyOptions
    ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @i_2(generateAdapter = true)
    class Interstitial(
        adNetwork: String,
        zoneId: String,
        gapTime: Duration,
        timeout: Duration,
        override val options: AdOptions = AdOptions.BlankOptions
    ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @i_2(generateAdapter = true)
    class AppOpen(
        adNetwork: String,
        zoneId: String,
        gapTime: Duration,
        timeout: Duration,
        override val options: AdOptions = AdOptions.NoOptions
    ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @i_2(generateAdapter = true)
    class PreRoll(
        adNetwork: String,
        zoneId: String,
        gapTime: Duration,
        timeout: Duration,
        override val options: AdOptions = AdOptions.DefaultOptions
    ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    /**
     * Only Native adds a field: the JSON key nativeVideoOnly fills videoOnly, which is false when
     * absent.
     */
    @i_2(generateAdapter = true)
    class Native(
        adNetwork: String,
        zoneId: String,
        gapTime: Duration,
        timeout: Duration,
        @g_2(name = "nativeVideoOnly") val videoOnly: Boolean = false,
        override val options: AdOptions.Native = AdOptions.Native(false)
    ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @i_2(generateAdapter = true)
    class Rewarded(
        adNetwork: String,
        zoneId: String,
        gapTime: Duration,
        timeout: Duration,
        override val options: AdOptions = AdOptions.UnspecifiedOptions
    ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)
}

/*
 * Models the server's waterfall reply for one ad request as a sealed hierarchy with one subclass
 * per ad type. Each subclass pins the type parameter to the matching RawAdNetworkAdConfig subtype,
 * so its waterfall list can hold only configs of that kind. Each subclass also gives adType a
 * default of the matching AdRequestCallback constant, which is used when the JSON omits that key.
 * The base constructor stores waterfallId and adType, while each subclass supplies waterfall as
 * its own constructor property.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import adtype.AdRequestCallback

sealed class WaterfallResponse<TRawAdNetworkAdConfig : RawAdNetworkAdConfig>(
    @Json(name = "waterfallId") open val waterfallId: String,
    @Json(name = "adType") open val adType : AdRequestCallback,
) {
    /**
     * Declared abstract so that each subclass can override it with a list typed to its own config
     * subtype, read from the "waterfall" key.
     */
    abstract val waterfall : List<TRawAdNetworkAdConfig>

    /**
     * Moshi's code generator builds an adapter for each annotated subclass. Because adType has a
     * default, those adapters track which fields arrived through a bit mask.
     */
    @JsonClass(generateAdapter = true)
    class AppOpen(
        waterfallId: String,
        adType : AdRequestCallback = AdRequestCallback.APP_OPEN,
        @Json(name = "waterfall") override val waterfall : List<RawAdNetworkAdConfig.AppOpen>
    ) : WaterfallResponse<RawAdNetworkAdConfig.AppOpen>(waterfallId, adType)

    @JsonClass(generateAdapter = true)
    class Banner(
        waterfallId: String,
        adType : AdRequestCallback = AdRequestCallback.BANNER,
        @Json(name = "waterfall") override val waterfall : List<RawAdNetworkAdConfig.Banner>
    ) : WaterfallResponse<RawAdNetworkAdConfig.Banner>(waterfallId, adType)

    @JsonClass(generateAdapter = true)
    class Interstitial(
        waterfallId: String,
        adType : AdRequestCallback = AdRequestCallback.INTERSTITIAL,
        @Json(name = "waterfall") override val waterfall : List<RawAdNetworkAdConfig.Interstitial>
    ) : WaterfallResponse<RawAdNetworkAdConfig.Interstitial>(waterfallId, adType)

    @JsonClass(generateAdapter = true)
    class Native(
        waterfallId: String,
        adType: AdRequestCallback = AdRequestCallback.NATIVE,
        @Json(name = "waterfall") override val waterfall : List<RawAdNetworkAdConfig.Native>
    ) : WaterfallResponse<RawAdNetworkAdConfig.Native>(waterfallId, adType)

    @JsonClass(generateAdapter = true)
    class PreRoll(
        waterfallId: String,
        adType : AdRequestCallback = AdRequestCallback.PRE_ROLL,
        @Json(name = "waterfall") override val waterfall: List<RawAdNetworkAdConfig.PreRoll>
    ) : WaterfallResponse<RawAdNetworkAdConfig.PreRoll>(waterfallId, adType)

    @JsonClass(generateAdapter = true)
    class Rewarded(
        waterfallId: String,
        adType: AdRequestCallback = AdRequestCallback.REWARDED,
        @Json(name = "waterfall") override val waterfall: List<RawAdNetworkAdConfig.Rewarded>
    ) : WaterfallResponse<RawAdNetworkAdConfig.Rewarded>(waterfallId, adType)
}

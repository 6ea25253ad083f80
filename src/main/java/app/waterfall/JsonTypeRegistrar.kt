/*
 * Registers polymorphic JSON adapters on a Moshi builder so that ad options, ad-network configs,
 * raw configs, waterfall responses and reports are mapped by a label field. Each factory maps
 * label strings to subtypes of one base type. The six ad formats share the labels REWARDED,
 * INTERSTITIAL, APP_OPEN, BANNER, NATIVE and PRE_ROLL. It has to run on the builder before the
 * Moshi instance is built, because adapters added to a builder afterwards are not seen by that
 * instance.
 */
package app.waterfall

import com.squareup.moshi.Moshi
import app.util.PolymorphicAdapterFactory
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.network.model.RawAdNetworkAdConfig
import ir.tapsell.mediation.network.model.WaterfallResponse
import ir.tapsell.mediation.report.Report

internal object JsonTypeRegistrar : (Moshi.Builder) -> Unit {
    override fun invoke(valueCallback: Moshi.Builder) {

        // AdOptions maps most labels to singleton values rather than classes. Only NATIVE names a
        // class, APP_OPEN yields NoOptions and PRE_ROLL yields DefaultOptions. This is the only
        // factory here given a default, PlainOptions.
        valueCallback.add(PolymorphicAdapterFactory(AdOptions::class.java, "jsonType")
            .withSubtypeValue(AdOptions.Rewarded, "REWARDED")
            .withSubtypeValue(AdOptions.Interstitial, "INTERSTITIAL")
            .withSubtypeValue(AdOptions.NoOptions, "APP_OPEN")
            .withSubtypeValue(AdOptions.Banner, "BANNER")
            .withSubtype(AdOptions.Native::class.java, "NATIVE")
            .withSubtypeValue(AdOptions.DefaultOptions, "PRE_ROLL")
            .withDefault(AdOptions.PlainOptions))

        // This list and the two below it repeat the same six labels class for class. A label added
        // to one list but not the others stays unknown to those other types.
        valueCallback.add(PolymorphicAdapterFactory(AdNetworkAdConfig::class.java, "jsonType")
            .withSubtype(AdNetworkAdConfig.Rewarded::class.java, "REWARDED")
            .withSubtype(AdNetworkAdConfig.Interstitial::class.java, "INTERSTITIAL")
            .withSubtype(AdNetworkAdConfig.AppOpen::class.java, "APP_OPEN")
            .withSubtype(AdNetworkAdConfig.Banner::class.java, "BANNER")
            .withSubtype(AdNetworkAdConfig.Native::class.java, "NATIVE")
            .withSubtype(AdNetworkAdConfig.PreRoll::class.java, "PRE_ROLL"))

        valueCallback.add(PolymorphicAdapterFactory(RawAdNetworkAdConfig::class.java, "jsonType")
            .withSubtype(RawAdNetworkAdConfig.Rewarded::class.java, "REWARDED")
            .withSubtype(RawAdNetworkAdConfig.Interstitial::class.java, "INTERSTITIAL")
            .withSubtype(RawAdNetworkAdConfig.AppOpen::class.java, "APP_OPEN")
            .withSubtype(RawAdNetworkAdConfig.Banner::class.java, "BANNER")
            .withSubtype(RawAdNetworkAdConfig.Native::class.java, "NATIVE")
            .withSubtype(RawAdNetworkAdConfig.PreRoll::class.java, "PRE_ROLL"))

        // The waterfall response is keyed on "adType" rather than "jsonType".
        valueCallback.add(PolymorphicAdapterFactory(WaterfallResponse::class.java, "adType")
            .withSubtype(WaterfallResponse.Rewarded::class.java, "REWARDED")
            .withSubtype(WaterfallResponse.Interstitial::class.java, "INTERSTITIAL")
            .withSubtype(WaterfallResponse.AppOpen::class.java, "APP_OPEN")
            .withSubtype(WaterfallResponse.Banner::class.java, "BANNER")
            .withSubtype(WaterfallResponse.Native::class.java, "NATIVE")
            .withSubtype(WaterfallResponse.PreRoll::class.java, "PRE_ROLL"))

        // Report's IMPRESSION label leads to Report.Impression, whose concrete class is then
        // chosen by the state field through this factory.
        valueCallback.add(PolymorphicAdapterFactory(Report.Impression::class.java, "state")
            .withSubtype(Report.Impression.Initial::class.java, "INITIAL")
            .withSubtype(Report.Impression.Verified::class.java, "VERIFIED")
            .withSubtype(Report.Impression.Failed::class.java, "FAILED")
            .withSubtype(Report.Impression.Closed::class.java, "CLOSED")
            .withSubtype(Report.Impression.Clicked::class.java, "CLICKED")
            .withSubtype(Report.Impression.Rewarded::class.java, "REWARDED"))

        // Top-level reports are keyed on type: FILL, REFILL and REVENUE map straight to classes,
        // while IMPRESSION defers to the state-keyed factory above.
        valueCallback.add(PolymorphicAdapterFactory(Report::class.java, "type")
            .withSubtype(Report.Fill::class.java, "FILL")
            .withSubtype(Report.Refill::class.java, "REFILL")
            .withSubtype(Report.Impression::class.java, "IMPRESSION")
            .withSubtype(Report.Revenue::class.java, "REVENUE"))
    }
}

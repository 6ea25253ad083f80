/*
 * Configures a Moshi builder with polymorphic adapters for the billboard's model families, each
 * registered under a "type" key, plus a color adapter factory. Each block pairs a base class with
 * the labels of its subtypes. withSubtype takes a class, while withSubtypeValue takes a fixed
 * instance for object subtypes. invoke must run on the builder before build() for these types to
 * be handled. Labels must match the JSON exactly, including case: Shape and ElementModel use
 * mixed-case labels, while the rest are upper case.
 */
package app.billboard

import adtype.AdRequestCallback
import com.squareup.moshi.Moshi
import app.util.PolymorphicAdapterFactory
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.billboard.network.model.ElementModel

/**
 * Written as a function object so it can be passed wherever a Moshi.Builder configurer is
 * expected.
 */
object ModelTypeRegistrar : (Moshi.Builder) -> Unit {
    /**
     * Adds twelve factories to the given builder and returns nothing, so callers keep using their
     * own builder reference.
     */
    override fun invoke(value: Moshi.Builder) {
        // Labels reuse AdRequestCallback enum names, so renaming a constant changes the expected
        // label; for example, Banner is labelled "BANNER".
        value.add(
                PolymorphicAdapterFactory.create(AdRequest::class.java, "type")
                        .withSubtype(
                                AdRequest.Rewarded::class.java,
                                AdRequestCallback.REWARDED.name
                        )
                        .withSubtype(
                                AdRequest.Interstitial::class.java,
                                AdRequestCallback.INTERSTITIAL.name
                        )
                        .withSubtype(AdRequest.AppOpen::class.java, AdRequestCallback.APP_OPEN.name)
                        .withSubtype(AdRequest.Banner::class.java, AdRequestCallback.BANNER.name)
                        .withSubtype(AdRequest.Native::class.java, AdRequestCallback.NATIVE.name)
                        .withSubtype(AdRequest.PreRoll::class.java, AdRequestCallback.PRE_ROLL.name)
        )
        // Percentage and Exact are registered as classes; WRAP_CONTENT and MATCH_CONSTRAINT map to
        // the fixed instances passed here.
        value.add(
                PolymorphicAdapterFactory.create(DimensionSize::class.java, "type")
                        .withSubtype(DimensionSize.Percentage::class.java, "PERCENTAGE")
                        .withSubtype(DimensionSize.Exact::class.java, "EXACT")
                        .withSubtypeValue(DimensionSize.WrapContent, "WRAP_CONTENT")
                        .withSubtypeValue(DimensionSize.MatchConstraint, "MATCH_CONSTRAINT")
        )
        // Playback positions mix both kinds: Start and Complete are classes, while QUARTER, HALF
        // and THREE_QUARTER map to fixed instances.
        value.add(
                PolymorphicAdapterFactory.create(
                                TriggerTime.VideoRelative.PlaybackPosition::class.java,
                                "type"
                        )
                        .withSubtype(
                                TriggerTime.VideoRelative.PlaybackPosition.Start::class.java,
                                "START"
                        )
                        .withSubtypeValue(TriggerTime.VideoRelative.PlaybackPosition.QuarterPosition, "QUARTER")
                        .withSubtypeValue(TriggerTime.VideoRelative.PlaybackPosition.HalfPosition, "HALF")
                        .withSubtypeValue(TriggerTime.VideoRelative.PlaybackPosition.ThreeQuarterPosition, "THREE_QUARTER")
                        .withSubtype(
                                TriggerTime.VideoRelative.PlaybackPosition.Complete::class.java,
                                "COMPLETE"
                        )
        )
        // Three trigger kinds; the nested PlaybackPosition family has its own adapter above, with
        // its own labels.
        value.add(
                PolymorphicAdapterFactory.create(TriggerTime::class.java, "type")
                        .withSubtype(TriggerTime.Exact::class.java, "EXACT")
                        .withSubtype(TriggerTime.VideoRelative::class.java, "VIDEO_PLAYBACK_RELATIVE")
                        .withSubtype(
                                TriggerTime.ElementRelative::class.java,
                                "ELEMENT_RELATIVE"
                        ))
        // "Rounded" builds a class, while "Circle" maps to the fixed Circle instance; both labels
        // are mixed case.
        value.add(
                PolymorphicAdapterFactory.create(Shape::class.java, "type")
                        .withSubtype(Shape.Rounded::class.java, "Rounded")
                        .withSubtypeValue(Shape.Circle, "Circle")
        )
        // Placeholder kinds, such as the one ImageElement applies to its view; all three are
        // classes.
        value.add(
                PolymorphicAdapterFactory.create(Placeholder::class.java, "type")
                        .withSubtype(Placeholder.Circular::class.java, "CIRCULAR")
                        .withSubtype(Placeholder.Dots::class.java, "DOTS")
                        .withSubtype(Placeholder.Icon::class.java, "ICON")
        )
        // Animation kinds that make up elements' appearAnimations lists; four labels.
        value.add(
                PolymorphicAdapterFactory.create(Animation::class.java, "type")
                        .withSubtype(Animation.Rotation::class.java, "ROTATION")
                        .withSubtype(Animation.Scale::class.java, "SCALE")
                        .withSubtype(Animation.Translation::class.java, "TRANSLATION")
                        .withSubtype(Animation.Fade::class.java, "FADE")
        )
        // Two click kinds, INTERNAL and EXTERNAL.
        value.add(
                PolymorphicAdapterFactory.create(OnClick::class.java, "type")
                        .withSubtype(OnClick.Internal::class.java, "INTERNAL")
                        .withSubtype(OnClick.External::class.java, "EXTERNAL")
        )
        // Eight element kinds with class-style labels, for example "DeviceBackButton".
        value.add(
                PolymorphicAdapterFactory.create(ElementModel::class.java, "type")
                        .withSubtype(ElementModel.Webview::class.java, "Webview")
                        .withSubtype(ElementModel.Image::class.java, "Image")
                        .withSubtype(ElementModel.Button::class.java, "Button")
                        .withSubtype(ElementModel.DeviceBackButton::class.java, "DeviceBackButton")
                        .withSubtype(ElementModel.Video::class.java, "Video")
                        .withSubtype(ElementModel.Icon::class.java, "Icon")
                        .withSubtype(ElementModel.Rectangle::class.java, "Rectangle")
                        .withSubtype(ElementModel.Progress::class.java, "Progress")
        )
        // Four event kinds, matching the classes EventSender2 groups by simple name in its logs.
        value.add(
                PolymorphicAdapterFactory.create(Event::class.java, "type")
                        .withSubtype(Event.Impression::class.java, "IMPRESSION")
                        .withSubtype(Event.Failure::class.java, "FAILURE")
                        .withSubtype(Event.Closure::class.java, "CLOSURE")
                        .withSubtype(Event.Click::class.java, "CLICK")
        )
        // Callback is a separate base class, so it needs its own adapter; it has the same four
        // labels as Event plus CUSTOM.
        value.add(
                PolymorphicAdapterFactory.create(Callback::class.java, "type")
                        .withSubtype(Callback.Impression::class.java, "IMPRESSION")
                        .withSubtype(Callback.Failure::class.java, "FAILURE")
                        .withSubtype(Callback.Closure::class.java, "CLOSURE")
                        .withSubtype(Callback.Click::class.java, "CLICK")
                        .withSubtype(Callback.Custom::class.java, "CUSTOM")
        )
        // Added last; Moshi consults added factories in the order they were added.
        value.add(ColorJsonAdapterFactory())
    }

}

package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.billboard.Alignment
import ir.tapsell.mediation.billboard.AdElement.ElementType
import ir.tapsell.mediation.billboard.EllipsizeMode
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.size.MediaSize
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick

/**
 * Base for every billboard element. Each subclass passes its own ElementType, so type never comes
 * in as a constructor argument and always matches the subclass. hideTime may be null in every
 * subclass, while appearTime, onClick and mandatory are always required.
 */
internal sealed class ElementModel(
    @Json(name = "type") val type: ElementType,
    @Json(name = "tag") val tag: String,
    @Json(name = "size") open val size: Size,
    @Json(name = "position") val position: Position,
    @Json(name = "visibility") val visibility: Visibility,
    @Json(name = "appearTime") val appearTime: TriggerTime,
    @Json(name = "hideTime") val hideTime: TriggerTime?,
    @Json(name = "mandatory") val mandatory: Boolean,
    @Json(name = "onClick") val onClick: OnClick,
    @Json(name = "appearAnimations") val appearAnimations: List<Animation>
) {

    /**
     * Unlike the other elements, Button has no defaults: text, colours, font name and alignment
     * must all be given, and appearAnimations too. Only the text size, max lines, ellipsize mode,
     * font padding flag and shape may be null.
     */
    @JsonClass(generateAdapter = true)
    class Button(
        tag: String,
        size: Size,
        position: Position,
        visibility: Visibility,
        appearTime: TriggerTime,
        hideTime: TriggerTime?,
        mandatory: Boolean,
        onClick: OnClick,
        appearAnimations: List<Animation>,
        @Json(name = "text") val text: String,
        @Json(name = "bgColor") val backgroundColor: String,
        @Json(name = "txtColor") val textColor: String,
        @Json(name = "txtFontName") val textFontName: String,
        @Json(name = "txtAlignment") val textAlignment: Alignment,
        @Json(name = "txtSize") val textSize: DimensionSize?,
        @Json(name = "txtMaxLines") val textMaxLines: Int?,
        @Json(name = "txtEllipsize") val textEllipsize: EllipsizeMode?,
        @Json(name = "removeFontPadding") val removeFontPadding: Boolean?,
        @Json(name = "shape") val shape: Shape?
    ) : ElementModel(
        type = ElementType.Button,
        tag = tag,
        size = size,
        position = position,
        visibility = visibility,
        appearTime = appearTime,
        hideTime = hideTime,
        mandatory = mandatory,
        onClick = onClick,
        appearAnimations = appearAnimations
    )

    /**
     * The only element whose appearAnimations is fixed to an empty list; it takes no animation
     * parameter. Size and position fall back to Size() and Position() when not given, and the text
     * defaults to a transparent #AARRGGBB background, #000000 text and the vazir_regular font.
     */
    @JsonClass(generateAdapter = true)
    class DeviceBackButton(
        tag: String,
        size: Size = Size(),
        position: Position = Position(),
        visibility: Visibility,
        appearTime: TriggerTime,
        hideTime: TriggerTime?,
        mandatory: Boolean,
        onClick: OnClick,
        @Json(name = "text") val text: String = "",
        @Json(name = "bgColor") val backgroundColor: String = "#00000000",
        @Json(name = "txtColor") val textColor: String = "#000000",
        @Json(name = "txtFontName") val textFontName: String = "vazir_regular"
    ) : ElementModel(
        type = ElementType.DeviceBackButton,
        tag = tag,
        size = size,
        position = position,
        visibility = visibility,
        appearTime = appearTime,
        hideTime = hideTime,
        mandatory = mandatory,
        onClick = onClick,
        appearAnimations = emptyList()
    )

    /**
     * Only name and color are required beyond the shared fields. secondaryName and shape default
     * to null, and the background defaults to transparent.
     */
    @JsonClass(generateAdapter = true)
    class Icon(
        tag: String,
        size: Size,
        position: Position,
        visibility: Visibility,
        appearTime: TriggerTime,
        hideTime: TriggerTime?,
        mandatory: Boolean,
        onClick: OnClick,
        appearAnimations: List<Animation> = listOf(),
        @Json(name = "name") val name: String,
        @Json(name = "secondaryName") val secondaryName: String? = null,
        @Json(name = "color") val color: String,
        @Json(name = "backgroundColor") val backgroundColor: String = "#00000000",
        @Json(name = "shape") val shape: Shape? = null
    ) : ElementModel(
        type = ElementType.Icon,
        tag = tag,
        size = size,
        position = position,
        visibility = visibility,
        appearTime = appearTime,
        hideTime = hideTime,
        mandatory = mandatory,
        onClick = onClick,
        appearAnimations = appearAnimations
    )

    /**
     * url is required. placeholder and shape default to null, and appearAnimations to an empty
     * list.
     */
    @JsonClass(generateAdapter = true)
    class Image(
        tag: String,
        size: Size,
        position: Position,
        visibility: Visibility,
        appearTime: TriggerTime,
        hideTime: TriggerTime?,
        mandatory: Boolean,
        onClick: OnClick,
        appearAnimations: List<Animation> = listOf(),
        @Json(name = "url") val url: String,
        @Json(name = "placeholder") val placeholder: Placeholder? = null,
        @Json(name = "shape") val shape: Shape? = null
    ) : ElementModel(
        type = ElementType.Image,
        tag = tag,
        size = size,
        position = position,
        visibility = visibility,
        appearTime = appearTime,
        hideTime = hideTime,
        mandatory = mandatory,
        onClick = onClick,
        appearAnimations = appearAnimations
    )

    /**
     * All three colours are required. indeterminate and horizontal both default to false, and
     * shape defaults to null.
     */
    @JsonClass(generateAdapter = true)
    class Loading(
        tag: String,
        size: Size,
        position: Position,
        visibility: Visibility,
        appearTime: TriggerTime,
        hideTime: TriggerTime?,
        mandatory: Boolean,
        onClick: OnClick,
        appearAnimations: List<Animation> = listOf(),
        @Json(name = "progressColor") val progressColor: String,
        @Json(name = "trackColor") val trackColor: String,
        @Json(name = "backgroundColor") val backgroundColor: String,
        @Json(name = "indeterminate") val indeterminate: Boolean = false,
        @Json(name = "horizontal") val horizontal: Boolean = false,
        @Json(name = "shape") val shape: Shape? = null
    ) : ElementModel(
        type = ElementType.Loading,
        tag = tag,
        size = size,
        position = position,
        visibility = visibility,
        appearTime = appearTime,
        hideTime = hideTime,
        mandatory = mandatory,
        onClick = onClick,
        appearAnimations = appearAnimations
    )

    /**
     * Only backgroundColor is required beyond the shared fields; shape defaults to null.
     */
    @JsonClass(generateAdapter = true)
    class Rectangle(
        tag: String,
        size: Size,
        position: Position,
        visibility: Visibility,
        appearTime: TriggerTime,
        hideTime: TriggerTime?,
        mandatory: Boolean,
        onClick: OnClick,
        appearAnimations: List<Animation> = listOf(),
        @Json(name = "backgroundColor") val backgroundColor: String,
        @Json(name = "shape") val shape: Shape? = null
    ) : ElementModel(
        type = ElementType.Rectangle,
        tag = tag,
        size = size,
        position = position,
        visibility = visibility,
        appearTime = appearTime,
        hideTime = hideTime,
        mandatory = mandatory,
        onClick = onClick,
        appearAnimations = appearAnimations
    )

    /**
     * Narrows the inherited size to MediaSize by overriding it, and hands that same value to the
     * base constructor, so MediaSize must be a Size. Video has no plain Size parameter, so its
     * base size and its own size are always the same object.
     */
    @JsonClass(generateAdapter = true)
    class Video(
        tag: String,
        position: Position,
        visibility: Visibility,
        appearTime: TriggerTime,
        hideTime: TriggerTime?,
        mandatory: Boolean,
        onClick: OnClick,
        appearAnimations: List<Animation> = listOf(),
        @Json(name = "size") override val size: MediaSize,
        @Json(name = "shutterBackgroundColor") val shutterBackgroundColor: String,
        @Json(name = "keepShutterOnVideoRender") val keepShutterOnVideoRender: Boolean = false,
        @Json(name = "keepContentOnPlayerReset") val keepContentOnPlayerReset: Boolean = false,
        @Json(name = "url") val url: String
    ) : ElementModel(
        type = ElementType.Video,
        tag = tag,
        size = size,
        position = position,
        visibility = visibility,
        appearTime = appearTime,
        hideTime = hideTime,
        mandatory = mandatory,
        onClick = onClick,
        appearAnimations = appearAnimations
    )

    /**
     * loadContent is required and is the only element-specific field.
     */
    @JsonClass(generateAdapter = true)
    class Webview(
        tag: String,
        size: Size,
        position: Position,
        visibility: Visibility,
        appearTime: TriggerTime,
        hideTime: TriggerTime?,
        mandatory: Boolean,
        onClick: OnClick,
        appearAnimations: List<Animation> = listOf(),
        @Json(name = "loadContent") val loadContent: String
    ) : ElementModel(
        type = ElementType.Webview,
        tag = tag,
        size = size,
        position = position,
        visibility = visibility,
        appearTime = appearTime,
        hideTime = hideTime,
        mandatory = mandatory,
        onClick = onClick,
        appearAnimations = appearAnimations
    )
}

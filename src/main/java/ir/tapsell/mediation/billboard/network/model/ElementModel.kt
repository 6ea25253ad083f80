/*
 * Describes the elements of a billboard ad as data read from JSON with Moshi. A sealed base class
 * holds the fields every element shares, and each of its eight nested classes adds the fields of
 * one element kind. Every subclass has a generated Moshi adapter, and its constructor parameters
 * and their Kotlin defaults decide which JSON keys may be left out. Each subclass passes the
 * shared values to the base constructor along with a fixed ElementType, so code holding an
 * ElementModel can branch on either type or the subclass.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.billboard.Alignment
import app.billboard.ElementType
import app.billboard.Ellipsize
import color.Color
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
import app.billboard.ContentScale

/**
 * Holds the fields shared by every element. No subclass takes type as a constructor parameter, so
 * each subclass always reports the ElementType of its own class; for example, an Image always
 * reports ElementType.Image. hideTime is the only nullable shared field, so visibility,
 * appearTime, mandatory and onClick are always present once an element is built. size is open so
 * that Video can narrow it to MediaSize, and appearAnimations may be an empty list but is never
 * null.
 */
sealed class ElementModel(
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
     * Only the shared fields are required: size and position fall back to Size() and Position(),
     * and the text, colours, font name and alignment to the same defaults as DeviceBackButton.
     * The text size, max lines, ellipsize mode, font padding flag and shape may be null.
     */
    @JsonClass(generateAdapter = true)
    class Button(
        tag: String,
        size: Size = Size(),
        position: Position = Position(),
        visibility: Visibility,
        appearTime: TriggerTime,
        hideTime: TriggerTime?,
        mandatory: Boolean,
        onClick: OnClick,
        appearAnimations: List<Animation> = listOf(),
        @Json(name = "text") val text: String = "",
        @Json(name = "bgColor") val backgroundColor: Color? = Color(0x00000000),
        @Json(name = "txtColor") val textColor: Color? = Color(0xFF000000.toInt()),
        @Json(name = "txtFontName") val textFontName: String = "vazir_regular",
        @Json(name = "txtAlignment") val alignment: Alignment = Alignment.CENTER,
        @Json(name = "txtSize") val textSize: DimensionSize? = null,
        @Json(name = "txtMaxLines") val textMaxLines: Int? = null,
        @Json(name = "txtEllipsize") val textEllipsize: Ellipsize? = null,
        @Json(name = "removeFontPadding") val removeFontPadding: Boolean? = null,
        @Json(name = "shape") val shape: Shape? = null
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
     * defaults to a transparent background, black text and the vazir_regular font.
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
        @Json(name = "bgColor") val backgroundColor: Color? = Color(0x00000000),
        @Json(name = "txtColor") val textColor: Color? = Color(0xFF000000.toInt()),
        @Json(name = "txtFontName") val txtFontName: String = "vazir_regular"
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
     * An icon chosen by name, with an optional secondaryName that defaults to null. Unlike Button,
     * Icon gives size and position no defaults, so both must come from the JSON. color has no
     * default value and may be null. backgroundColor defaults to Color(0x00000000), the same value
     * Button uses, and shape is null unless given. appearAnimations defaults to an empty list, as
     * in every element that takes it as a parameter.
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
        @Json(name = "color") val color: Color?,
        @Json(name = "backgroundColor") val backgroundColor: Color? = Color(0x00000000),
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
     * An image loaded from url, which is non-null and has no default. placeholder, shape and
     * contentScale all default to null, so a minimal Image needs only the shared fields, size,
     * position and url. Any code that reads this model must therefore handle each of those three
     * being null.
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
        @Json(name = "shape") val shape: Shape? = null,
        @Json(name = "contentScale") val contentScale: ContentScale? = null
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
     * Both colours must be given (null allowed). indeterminate and horizontal both default to
     * false, and fill defaults to null.
     */
    @JsonClass(generateAdapter = true)
    class Progress(
        tag: String,
        size: Size,
        position: Position,
        visibility: Visibility,
        appearTime: TriggerTime,
        hideTime: TriggerTime?,
        mandatory: Boolean,
        onClick: OnClick,
        appearAnimations: List<Animation> = listOf(),
        @Json(name = "progressColor") val progressColor: Color?,
        @Json(name = "trackColor") val trackColor: Color?,
        @Json(name = "indeterminate") val indeterminate: Boolean = false,
        @Json(name = "horizontal") val horizontal: Boolean = false,
        @Json(name = "fill") val fill: Boolean? = null
    ) : ElementModel(
        type = ElementType.Progress,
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
     * A plain area with no content of its own. It carries only backgroundColor, which has no
     * default and may be null, and an optional shape that defaults to null. Size and position have
     * no defaults here, unlike in Button and DeviceBackButton.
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
        @Json(name = "backgroundColor") val backgroundColor: Color?,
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
     * Declares size as its own constructor parameter of type MediaSize, overriding the base
     * property; Kotlin allows this only because MediaSize is a subtype of Size. The same object is
     * passed up to the base constructor, and the override is what callers read. So reading size
     * through an ElementModel reference also returns that MediaSize, and both declarations use the
     * JSON key size. size has no default here. url is required, both keep flags default to false,
     * placeholder defaults to null, and shutterBackgroundColor has no default.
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
        @Json(name = "shutterBackgroundColor") val shutterBackgroundColor: Color?,
        @Json(name = "keepShutterOnVideoRender") val keepShutterOnVideoRender: Boolean = false,
        @Json(name = "keepContentOnPlayerReset") val keepContentOnPlayerReset: Boolean = false,
        @Json(name = "url") val url: String,
        @Json(name = "placeholder") val placeholder: Placeholder? = null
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
     * loadUrl, loadContent and contentType are required.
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
        @Json(name = "loadUrl") val loadUrl: String,
        @Json(name = "loadContent") val loadContent: String,
        @Json(name = "contentType") val contentType: ContentType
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
    ) {
        /** How loadContent is handed to the page's `load` function. */
        enum class ContentType { TEXT, JSON, HTML }
    }
}

package ir.tapsell.mediation.billboard.network.model

import f1.g_2
import f1.i_2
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
    @g_2(name = "type") val type: ElementType,
    @g_2(name = "tag") val tag: String,
    @g_2(name = "size") open val size: Size,
    @g_2(name = "position") val position: Position,
    @g_2(name = "visibility") val visibility: Visibility,
    @g_2(name = "appearTime") val appearTime: TriggerTime,
    @g_2(name = "hideTime") val hideTime: TriggerTime?,
    @g_2(name = "mandatory") val mandatory: Boolean,
    @g_2(name = "onClick") val onClick: OnClick,
    @g_2(name = "appearAnimations") val appearAnimations: List<Animation>
) {

    /**
     * Unlike the other elements, Button has no defaults: text, colours, font name and alignment
     * must all be given, and appearAnimations too. Only the text size, max lines, ellipsize mode,
     * font padding flag and shape may be null.
     */
    @i_2(generateAdapter = true)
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
        @g_2(name = "text") val text: String,
        @g_2(name = "bgColor") val backgroundColor: String,
        @g_2(name = "txtColor") val textColor: String,
        @g_2(name = "txtFontName") val textFontName: String,
        @g_2(name = "txtAlignment") val textAlignment: Alignment,
        @g_2(name = "txtSize") val textSize: DimensionSize?,
        @g_2(name = "txtMaxLines") val textMaxLines: Int?,
        @g_2(name = "txtEllipsize") val textEllipsize: EllipsizeMode?,
        @g_2(name = "removeFontPadding") val removeFontPadding: Boolean?,
        @g_2(name = "shape") val shape: Shape?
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
    @i_2(generateAdapter = true)
    class DeviceBackButton(
        tag: String,
        size: Size = Size(),
        position: Position = Position(),
        visibility: Visibility,
        appearTime: TriggerTime,
        hideTime: TriggerTime?,
        mandatory: Boolean,
        onClick: OnClick,
        @g_2(name = "text") val text: String = "",
        @g_2(name = "bgColor") val backgroundColor: String = "#00000000",
        @g_2(name = "txtColor") val textColor: String = "#000000",
        @g_2(name = "txtFontName") val textFontName: String = "vazir_regular"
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
    @i_2(generateAdapter = true)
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
        @g_2(name = "name") val name: String,
        @g_2(name = "secondaryName") val secondaryName: String? = null,
        @g_2(name = "color") val color: String,
        @g_2(name = "backgroundColor") val backgroundColor: String = "#00000000",
        @g_2(name = "shape") val shape: Shape? = null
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
    @i_2(generateAdapter = true)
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
        @g_2(name = "url") val url: String,
        @g_2(name = "placeholder") val placeholder: Placeholder? = null,
        @g_2(name = "shape") val shape: Shape? = null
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
    @i_2(generateAdapter = true)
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
        @g_2(name = "progressColor") val progressColor: String,
        @g_2(name = "trackColor") val trackColor: String,
        @g_2(name = "backgroundColor") val backgroundColor: String,
        @g_2(name = "indeterminate") val indeterminate: Boolean = false,
        @g_2(name = "horizontal") val horizontal: Boolean = false,
        @g_2(name = "shape") val shape: Shape? = null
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
    @i_2(generateAdapter = true)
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
        @g_2(name = "backgroundColor") val backgroundColor: String,
        @g_2(name = "shape") val shape: Shape? = null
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
    @i_2(generateAdapter = true)
    class Video(
        tag: String,
        position: Position,
        visibility: Visibility,
        appearTime: TriggerTime,
        hideTime: TriggerTime?,
        mandatory: Boolean,
        onClick: OnClick,
        appearAnimations: List<Animation> = listOf(),
        @g_2(name = "size") override val size: MediaSize,
        @g_2(name = "shutterBackgroundColor") val shutterBackgroundColor: String,
        @g_2(name = "keepShutterOnVideoRender") val keepShutterOnVideoRender: Boolean = false,
        @g_2(name = "keepContentOnPlayerReset") val keepContentOnPlayerReset: Boolean = false,
        @g_2(name = "url") val url: String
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
    @i_2(generateAdapter = true)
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
        @g_2(name = "loadContent") val loadContent: String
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

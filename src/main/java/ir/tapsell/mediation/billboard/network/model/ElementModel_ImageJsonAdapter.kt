/*
 * Converts between JSON objects and ElementModel.Image in both directions, using one child adapter
 * per property that comes from the Moshi instance passed in. fromJson reads keys in any order into
 * local variables and records in a bit mask which of the four defaulted properties
 * (appearAnimations, placeholder, shape, contentScale) were present. When all four are present it
 * calls the normal constructor. Otherwise it calls the Kotlin defaults constructor through
 * reflection, and that constructor is looked up once and cached. toJson writes all thirteen keys
 * in a fixed order.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import app.billboard.ContentScale

import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick

import java.lang.reflect.Constructor

internal class ElementModel_ImageJsonAdapter(moshi: Moshi) : JsonAdapter<ElementModel.Image>() {
    /**
     * The position of each name here is the index that selectName returns, so the branches in
     * fromJson depend on this exact order. A new key must be added in the same position in both
     * places.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tag",
        "size", "position", "visibility", "appearTime", "hideTime", "mandatory", "onClick",
        "appearAnimations", "url", "placeholder", "shape", "contentScale")

    /**
     * This adapter is shared by the "tag" and "url" keys, because both hold a String.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "tag")

    private val sizeAdapter: JsonAdapter<Size> = moshi.adapter(Size::class.java, emptySet(),
        "size")

    private val positionAdapter: JsonAdapter<Position> = moshi.adapter(Position::class.java,
        emptySet(), "position")

    private val visibilityAdapter: JsonAdapter<Visibility> = moshi.adapter(Visibility::class.java,
        emptySet(), "visibility")

    /**
     * appearTime and hideTime get separate adapters of the same type. The third argument is only
     * the field name that Moshi uses in error messages.
     */
    private val appearTimeAdapter: JsonAdapter<TriggerTime> =
        moshi.adapter(TriggerTime::class.java, emptySet(), "appearTime")

    private val hideTimeAdapter: JsonAdapter<TriggerTime> =
        moshi.adapter(TriggerTime::class.java, emptySet(), "hideTime")

    private val mandatoryAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "mandatory")

    private val onClickAdapter: JsonAdapter<OnClick> = moshi.adapter(OnClick::class.java,
        emptySet(), "onClick")

    /**
     * The List<Animation> type is built at runtime so that Moshi can find an adapter for the
     * element type.
     */
    private val appearAnimationsAdapter: JsonAdapter<List<Animation>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Animation::class.java),
            emptySet(), "appearAnimations")

    private val placeholderAdapter: JsonAdapter<Placeholder?> =
        moshi.adapter(Placeholder::class.java, emptySet(), "placeholder")

    private val shapeAdapter: JsonAdapter<Shape?> = moshi.adapter(Shape::class.java, emptySet(),
        "shape")

    private val contentScaleAdapter: JsonAdapter<ContentScale?> =
        moshi.adapter(ContentScale::class.java, emptySet(), "contentScale")

    @Volatile
    private var constructorRef: Constructor<ElementModel.Image>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ElementModel.Image").append(')')
    }

    /**
     * Each key is read into a nullable local. Required properties are checked only after
     * endObject, so a missing key throws missingProperty, while a key that is present with a JSON
     * null throws unexpectedNull right away.
     */
    override fun fromJson(reader: JsonReader): ElementModel.Image {
        reader.beginObject()
        var tag: String? = null
        var size: Size? = null
        var position: Position? = null
        var visibility: Visibility? = null
        var appearTime: TriggerTime? = null
        var hideTime: TriggerTime? = null
        var mandatory: Boolean? = null
        var onClick: OnClick? = null
        var appearAnimations: List<Animation>? = null

        var url: String? = null

        var placeholder: Placeholder? = null

        var shape: Shape? = null

        var contentScale: ContentScale? = null

        // Every bit starts set, meaning "use the default". Reading a defaulted property clears its
        // bit, and the bit number equals the parameter's position: bit 8 for appearAnimations, bit
        // 10 for placeholder, bit 11 for shape and bit 12 for contentScale.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // If a key appears twice, the later value overwrites the earlier one.
                0 -> tag = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tag", "tag", reader)
                1 -> size = sizeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("size", "size", reader)
                2 -> position = positionAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("position", "position", reader)
                3 -> visibility = visibilityAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("visibility", "visibility", reader)
                4 -> appearTime = appearTimeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("appearTime", "appearTime", reader)
                // hideTime is the only property outside the defaulted group that accepts null.
                // There is no check here or at construction, so it may be absent or null.
                5 -> hideTime = hideTimeAdapter.fromJson(reader)
                6 -> mandatory = mandatoryAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("mandatory", "mandatory", reader)
                7 -> onClick = onClickAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("onClick", "onClick", reader)
                8 -> {
                    appearAnimations = appearAnimationsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("appearAnimations", "appearAnimations", reader)
                    // The bit is cleared only after a non-null list has been read, because a JSON
                    // null for this key throws before reaching this line.
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> url = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("url", "url", reader)
                10 -> {
                    // A JSON null still clears the bit, so an explicit null replaces the
                    // constructor's default for placeholder. The same holds for shape and
                    // contentScale below.
                    placeholder = placeholderAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    shape = shapeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    contentScale = contentScaleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
            }
        }
        reader.endObject()
        // Every parameter with a default value was present, so the primary constructor is enough
        if (mask0 == 0xffffe2ff.toInt()) {
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            return ElementModel.Image(
                tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
                size = size ?: throw Util.missingProperty("size", "size", reader),
                position = position ?: throw Util.missingProperty("position", "position", reader),
                visibility = visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
                appearTime = appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
                hideTime = hideTime,
                mandatory = mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
                onClick = onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
                appearAnimations = appearAnimations as List<Animation>,
                url = url ?: throw Util.missingProperty("url", "url", reader),
                placeholder = placeholder,
                shape = shape,
                contentScale = contentScale,
            )
        }

        // Some defaults are needed, so the synthetic defaults constructor is called with the mask
        val localConstructor = constructorRef ?:
        ElementModel.Image::class.java.getDeclaredConstructor(String::class.java, Size::class.java, Position::class.java, Visibility::class.java, TriggerTime::class.java, TriggerTime::class.java, Boolean::class.java, OnClick::class.java, List::class.java, String::class.java, Placeholder::class.java, Shape::class.java, ContentScale::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            // The parameter types must match the defaults constructor exactly: the thirteen
            // properties, then the Int mask, then the marker class.
            constructorRef = it
        }
        // The mask goes into p13 so the constructor can substitute defaults wherever a bit is
        // still set. Parameters whose bits are set receive null here, and the constructor replaces
        // them.
        return localConstructor.newInstance(
            /* p0 = */ tag ?: throw Util.missingProperty("tag", "tag", reader),
            /* p1 = */ size ?: throw Util.missingProperty("size", "size", reader),
            /* p2 = */ position ?: throw Util.missingProperty("position", "position", reader),
            /* p3 = */ visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
            /* p4 = */ appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
            /* p5 = */ hideTime,
            /* p6 = */ mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
            /* p7 = */ onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
            /* p8 = */ appearAnimations,
            /* p9 = */ url ?: throw Util.missingProperty("url", "url", reader),
            /* p10 = */ placeholder,
            /* p11 = */ shape,
            /* p12 = */ contentScale,
            /* p13 = */ mask0,
            /* p14 = */ null
        )
    }

    /**
     * The keys are written in the same order as the options table, with every property included
     * whatever its value.
     */
    override fun toJson(writer: JsonWriter, value: ElementModel.Image?) {
        // A null top-level value is rejected here, so callers that need null support must wrap
        // this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tag")
        stringAdapter.toJson(writer, value.tag)
        writer.name("size")
        sizeAdapter.toJson(writer, value.size)
        writer.name("position")
        positionAdapter.toJson(writer, value.position)
        writer.name("visibility")
        visibilityAdapter.toJson(writer, value.visibility)
        writer.name("appearTime")
        appearTimeAdapter.toJson(writer, value.appearTime)
        writer.name("hideTime")
        hideTimeAdapter.toJson(writer, value.hideTime)
        writer.name("mandatory")
        mandatoryAdapter.toJson(writer, value.mandatory)
        writer.name("onClick")
        onClickAdapter.toJson(writer, value.onClick)
        writer.name("appearAnimations")
        appearAnimationsAdapter.toJson(writer, value.appearAnimations)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("placeholder")
        placeholderAdapter.toJson(writer, value.placeholder)
        writer.name("shape")
        shapeAdapter.toJson(writer, value.shape)
        writer.name("contentScale")
        contentScaleAdapter.toJson(writer, value.contentScale)
        writer.endObject()
    }
}

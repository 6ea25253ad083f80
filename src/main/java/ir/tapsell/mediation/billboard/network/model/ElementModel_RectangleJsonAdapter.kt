/*
 * Converts JSON objects to and from ElementModel.Rectangle values through Moshi, using one
 * delegate adapter per property that is resolved from the Moshi instance when the adapter is
 * built. fromJson reads the fields in any order into local nullable variables. It records in a bit
 * mask which properties with defaults were present, then builds the result through either the
 * primary constructor or a defaults constructor found by reflection and cached in constructorRef.
 * toJson writes all eleven properties back under the same names. A required property that is
 * absent or explicitly null makes reading fail with the JsonDataException built by Moshi's Util
 * helpers.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick

import java.lang.reflect.Constructor

import color.Color

class ElementModel_RectangleJsonAdapter(moshi: Moshi) : JsonAdapter<ElementModel.Rectangle>() {
    /**
     * The position of each name here is the index that selectName returns in fromJson, so the
     * numbered when branches depend on this exact order, and adding or reordering a name means
     * renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "tag", "size", "position", "visibility", "appearTime", "hideTime", "mandatory",
        "onClick", "appearAnimations", "backgroundColor", "shape"
    )

    /**
     * Each delegate is looked up once with no qualifier annotations, and the trailing property
     * name is what Moshi reports in error messages from that delegate.
     */
    private val tagAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "tag"
    )

    private val sizeAdapter: JsonAdapter<Size> = moshi.adapter(
        Size::class.java,
        emptySet(), "size"
    )

    private val positionAdapter: JsonAdapter<Position> = moshi.adapter(
        Position::class.java,
        emptySet(), "position"
    )

    private val visibilityAdapter: JsonAdapter<Visibility> = moshi.adapter(
        Visibility::class.java,
        emptySet(), "visibility"
    )

    private val appearTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(
        TriggerTime::class.java,
        emptySet(), "appearTime"
    )

    private val hideTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(
        TriggerTime::class.java,
        emptySet(), "hideTime"
    )

    /**
     * The primitive boolean type is requested, so a JSON null here is rejected by the
     * unexpectedNull check in fromJson instead of being stored.
     */
    private val mandatoryAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet(), "mandatory"
    )

    private val onClickAdapter: JsonAdapter<OnClick> = moshi.adapter(
        OnClick::class.java,
        emptySet(), "onClick"
    )

    /**
     * MutableList maps to java.util.List, so this delegate handles a JSON array whose elements are
     * each read by the Animation adapter.
     */
    private val appearAnimationsAdapter: JsonAdapter<List<Animation>> = moshi.adapter(
        Types.newParameterizedType(
            MutableList::class.java,
            Animation::class.java
        ), emptySet(), "appearAnimations"
    )

    private val backgroundColorAdapter: JsonAdapter<Color> = moshi.adapter(
        Color::class.java,
        emptySet(), "backgroundColor"
    )

    private val shapeAdapter: JsonAdapter<Shape> = moshi.adapter(
        Shape::class.java,
        emptySet(), "shape"
    )

    @Volatile
    private var constructorRef: Constructor<ElementModel.Rectangle>? = null

    override fun fromJson(reader: JsonReader): ElementModel.Rectangle {
        var tag: String? = null
        var size: Size? = null
        var position: Position? = null
        var visibility: Visibility? = null
        var appearTime: TriggerTime? = null
        var hideTime: TriggerTime? = null
        var mandatory: Boolean? = null
        var onClick: OnClick? = null
        var appearAnimations: List<Animation>? = null
        var backgroundColor: Color? = null
        var shape: Shape? = null
        // All bits start set; bit 8 stands for appearAnimations and bit 10 for shape, matching
        // their parameter positions, and each is cleared once that property is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // If a name appears twice, the later value overwrites the earlier one, and for the
            // defaulted fields the bit simply stays cleared.
            when (reader.selectName(options)) {
                -1 -> {
                    // Names not in options are skipped together with their values, so extra JSON
                    // fields never cause a failure.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    tag = tagAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "tag", "tag",
                        reader
                    )
                }
                1 -> size = sizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "size", "size",
                    reader
                )
                2 -> position = positionAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "position", "position",
                    reader
                )
                3 -> visibility = visibilityAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "visibility", "visibility",
                    reader
                )
                4 -> appearTime = appearTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "appearTime", "appearTime",
                    reader
                )
                // hideTime accepts JSON null and may be absent; it has no mask bit, so absence
                // just leaves it null.
                5 -> hideTime = hideTimeAdapter.fromJson(reader)
                6 -> mandatory = mandatoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "mandatory", "mandatory",
                    reader
                )
                7 -> onClick = onClickAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "onClick", "onClick",
                    reader
                )
                8 -> {
                    appearAnimations = appearAnimationsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "appearAnimations",
                            "appearAnimations", reader
                        )
                    // Clearing bit 8 (0x100) happens only after a non-null read, which is what
                    // makes the unchecked cast in the direct-constructor branch valid.
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                // backgroundColor works like hideTime: it is nullable, has no default bit, and
                // stays null when absent.
                9 -> backgroundColor = backgroundColorAdapter.fromJson(reader)
                10 -> {
                    shape = shapeAdapter.fromJson(reader)
                    // Bit 10 (0x400) is cleared even when the value was JSON null, so an explicit
                    // null reaches the constructor as null instead of being replaced by shape's
                    // default.
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
            }
        }
        // Required-property checks run only after the whole object is consumed, and the first
        // missing one in parameter order is the one reported.
        reader.endObject()
        // Both defaulted properties were read, so the primary constructor can be called directly
        if (mask0 == 0xfffffaff.toInt()) {
            // Example: when both fields are read, -1 and 0xfffffeff and 0xfffffbff gives
            // 0xfffffaff, so this branch runs only with appearAnimations non-null.
            @Suppress("UNCHECKED_CAST")
            return ElementModel.Rectangle(
                tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
                size = size ?: throw Util.missingProperty("size", "size", reader),
                position = position ?: throw Util.missingProperty(
                    "position", "position",
                    reader
                ),
                visibility = visibility ?: throw Util.missingProperty(
                    "visibility", "visibility",
                    reader
                ),
                appearTime = appearTime ?: throw Util.missingProperty(
                    "appearTime", "appearTime",
                    reader
                ),
                hideTime = hideTime,
                mandatory = mandatory ?: throw Util.missingProperty(
                    "mandatory", "mandatory",
                    reader
                ),
                onClick = onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
                appearAnimations = appearAnimations as List<Animation>,
                backgroundColor = backgroundColor,
                shape = shape
            )
        } else {
            // Missing defaulted properties: use the synthetic defaults constructor with the bit mask
            var constructor = constructorRef
            // The parameter list is the eleven property types followed by an int mask and Moshi's
            // DefaultConstructorMarker type, which is the shape of Kotlin's synthetic defaults
            // constructor.
            if (constructor == null) {
                constructor = ElementModel.Rectangle::class.java.getDeclaredConstructor(
                    String::class.java,
                    Size::class.java, Position::class.java, Visibility::class.java,
                    TriggerTime::class.java, TriggerTime::class.java, Boolean::class.javaPrimitiveType,
                    OnClick::class.java, MutableList::class.java, Color::class.java,
                    Shape::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = constructor
            }
            // Example: if only appearAnimations was present, the mask is 0xfffffeff, bit 10 is
            // still set, and the constructor applies shape's default and ignores the null passed
            // for it; the final null fills the marker parameter.
            return constructor.newInstance(
                tag ?: throw Util.missingProperty("tag", "tag", reader),
                size ?: throw Util.missingProperty("size", "size", reader),
                position ?: throw Util.missingProperty("position", "position", reader),
                visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
                appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
                hideTime,
                mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
                onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
                appearAnimations,
                backgroundColor,
                shape,
                mask0,
                null
            )
        }
    }

    /**
     * Every property name is written each time, including hideTime, backgroundColor and shape when
     * their values are null, and each value is handled by the same delegate used for reading.
     */
    override fun toJson(writer: JsonWriter, value_: ElementModel.Rectangle?) {
        if (value_ == null) {
            // A null top-level value is rejected here, so callers wanting null output must wrap
            // this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tag")
        tagAdapter.toJson(writer, value_.tag)
        writer.name("size")
        sizeAdapter.toJson(writer, value_.size)
        writer.name("position")
        positionAdapter.toJson(writer, value_.position)
        writer.name("visibility")
        visibilityAdapter.toJson(writer, value_.visibility)
        writer.name("appearTime")
        appearTimeAdapter.toJson(writer, value_.appearTime)
        writer.name("hideTime")
        hideTimeAdapter.toJson(writer, value_.hideTime)
        writer.name("mandatory")
        mandatoryAdapter.toJson(writer, value_.mandatory)
        writer.name("onClick")
        onClickAdapter.toJson(writer, value_.onClick)
        writer.name("appearAnimations")
        appearAnimationsAdapter.toJson(writer, value_.appearAnimations)
        writer.name("backgroundColor")
        backgroundColorAdapter.toJson(writer, value_.backgroundColor)
        writer.name("shape")
        shapeAdapter.toJson(writer, value_.shape)
        writer.endObject()
    }

    /**
     * The initial capacity of 44 equals the length of the produced text: 21 characters of prefix,
     * plus 22 for the type name, plus one closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(")
        append("ElementModel.Rectangle")
        append(')')
    }
}

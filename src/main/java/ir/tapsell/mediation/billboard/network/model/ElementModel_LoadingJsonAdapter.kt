/*
 * Converts the JSON form of a loading element to and from ElementModel.Loading using Moshi.
 * fromJson reads object fields by name into local variables and hands each value to a nested
 * adapter that is obtained once at construction. It rejects nulls for the non-nullable properties.
 * A bit mask records which of the four defaulted properties appeared: when all four did, the
 * primary constructor is called; otherwise a reflective constructor that takes the mask is looked
 * up once, cached and used, so the model fills in its own defaults. toJson writes every property
 * back in a fixed order.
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

/**
 * Nested adapters are resolved from the given Moshi once, when this adapter is built, and are
 * reused for every read and write.
 */
internal class ElementModel_LoadingJsonAdapter(moshi: Moshi) : JsonAdapter<ElementModel.Loading>() {
    /**
     * Names are matched by position: selectName returns the index in this list, which must stay in
     * step with the branches of fromJson's when, and returns -1 for any name not listed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "tag",
        "size",
        "position",
        "visibility",
        "appearTime",
        "hideTime",
        "mandatory",
        "onClick",
        "appearAnimations",
        "progressColor",
        "trackColor",
        "backgroundColor",
        "indeterminate",
        "horizontal",
        "shape"
    )

    /**
     * One String adapter serves tag, progressColor, trackColor and backgroundColor in both
     * directions.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "tag"
    )

    private val sizeAdapter: JsonAdapter<Size> = moshi.adapter(
        Size::class.java,
        emptySet(),
        "size"
    )

    private val positionAdapter: JsonAdapter<Position> = moshi.adapter(
        Position::class.java,
        emptySet(),
        "position"
    )

    private val visibilityAdapter: JsonAdapter<Visibility> = moshi.adapter(
        Visibility::class.java,
        emptySet(),
        "visibility"
    )

    private val appearTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(
        TriggerTime::class.java,
        emptySet(),
        "appearTime"
    )

    private val hideTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(
        TriggerTime::class.java,
        emptySet(),
        "hideTime"
    )

    /**
     * A primitive boolean adapter shared by mandatory, indeterminate and horizontal.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "mandatory"
    )

    private val onClickAdapter: JsonAdapter<OnClick> = moshi.adapter(
        OnClick::class.java,
        emptySet(),
        "onClick"
    )

    /**
     * Built from a parameterized List<Animation> type so that each element is read and written by
     * Moshi's adapter for Animation.
     */
    private val appearAnimationsAdapter: JsonAdapter<List<Animation>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Animation::class.java), emptySet(), "appearAnimations")

    private val shapeAdapter: JsonAdapter<Shape> = moshi.adapter(
        Shape::class.java,
        emptySet(),
        "shape"
    )

    @Volatile
    private var constructorRef: Constructor<ElementModel.Loading>? = null

    /**
     * Produces GeneratedJsonAdapter(ElementModel.Loading); 42 is only the builder's initial
     * capacity.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter")
        append('(')
        append("ElementModel.Loading")
        append(')')
    }

    /**
     * Every property lives in a nullable local so that absence can be told apart from a value;
     * required properties are checked only after the object has ended.
     */
    override fun fromJson(reader: JsonReader): ElementModel.Loading {
        var tag: String? = null
        var size: Size? = null
        var position: Position? = null
        var visibility: Visibility? = null
        var appearTime: TriggerTime? = null
        var hideTime: TriggerTime? = null
        var mandatory: Boolean? = null
        var onClick: OnClick? = null
        var appearAnimations: List<Animation>? = null
        var progressColor: String? = null
        var trackColor: String? = null
        var backgroundColor: String? = null
        // indeterminate and horizontal start as false so the !! in the direct path cannot fail.
        // When they are absent, the defaults constructor ignores these placeholders because their
        // mask bits stay set.
        var indeterminate: Boolean? = false
        var horizontal: Boolean? = false
        var shape: Shape? = null
        // A cleared bit marks a property with a default value that was present in the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown fields are consumed and dropped, so extra fields in the input do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    tag = stringAdapter.fromJson(reader)
                    if (tag == null) {
                        // A JSON null for a non-nullable property fails at once, reported with the
                        // reader's location, instead of waiting for the missing-property checks.
                        throw Util.unexpectedNull("tag", "tag", reader)
                    }
                }
                1 -> {
                    size = sizeAdapter.fromJson(reader)
                    if (size == null) {
                        throw Util.unexpectedNull("size", "size", reader)
                    }
                }
                2 -> {
                    position = positionAdapter.fromJson(reader)
                    if (position == null) {
                        throw Util.unexpectedNull("position", "position", reader)
                    }
                }
                3 -> {
                    visibility = visibilityAdapter.fromJson(reader)
                    if (visibility == null) {
                        throw Util.unexpectedNull("visibility", "visibility", reader)
                    }
                }
                4 -> {
                    appearTime = appearTimeAdapter.fromJson(reader)
                    if (appearTime == null) {
                        throw Util.unexpectedNull("appearTime", "appearTime", reader)
                    }
                }
                // hideTime accepts null and has no mask bit, so an absent or null hideTime reaches
                // the constructor as null in both paths.
                5 -> hideTime = hideTimeAdapter.fromJson(reader)
                6 -> {
                    mandatory = booleanAdapter.fromJson(reader)
                    if (mandatory == null) {
                        throw Util.unexpectedNull("mandatory", "mandatory", reader)
                    }
                }
                7 -> {
                    onClick = onClickAdapter.fromJson(reader)
                    if (onClick == null) {
                        throw Util.unexpectedNull("onClick", "onClick", reader)
                    }
                }
                8 -> {
                    appearAnimations = appearAnimationsAdapter.fromJson(reader)
                    if (appearAnimations == null) {
                        throw Util.unexpectedNull(
                            "appearAnimations", "appearAnimations", reader
                        )
                    }
                    // Clears bit 8, the parameter position of appearAnimations, so -1 becomes
                    // 0xfffffeff. The bit is cleared only after the null check above.
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    progressColor = stringAdapter.fromJson(reader)
                    if (progressColor == null) {
                        throw Util.unexpectedNull(
                            "progressColor", "progressColor", reader
                        )
                    }
                }
                10 -> {
                    trackColor = stringAdapter.fromJson(reader)
                    if (trackColor == null) {
                        throw Util.unexpectedNull(
                            "trackColor", "trackColor", reader
                        )
                    }
                }
                11 -> {
                    backgroundColor = stringAdapter.fromJson(reader)
                    if (backgroundColor == null) {
                        throw Util.unexpectedNull(
                            "backgroundColor", "backgroundColor", reader
                        )
                    }
                }
                12 -> {
                    indeterminate = booleanAdapter.fromJson(reader)
                    if (indeterminate == null) {
                        throw Util.unexpectedNull(
                            "indeterminate", "indeterminate", reader
                        )
                    }
                    // Bit 12 matches indeterminate's parameter position; bits 13 and 14 below do
                    // the same for horizontal and shape.
                    mask = mask and 0xffffefff.toInt()
                }
                13 -> {
                    horizontal = booleanAdapter.fromJson(reader)
                    if (horizontal == null) {
                        throw Util.unexpectedNull(
                            "horizontal", "horizontal", reader
                        )
                    }
                    mask = mask and 0xffffdfff.toInt()
                }
                14 -> {
                    shape = shapeAdapter.fromJson(reader)
                    // shape takes null without error and still clears bit 14, so an explicit null
                    // replaces the model's default, while an absent shape keeps it.
                    mask = mask and 0xffffbfff.toInt()
                }
            }
        }
        // A repeated key overwrites the earlier value, and its mask bit is already cleared.
        // 0xffff8eff is -1 with bits 8, 12, 13 and 14 cleared, which is reached only when all four
        // defaulted keys appeared. For example, an object lacking only shape leaves 0xffffceff and
        // takes the else branch.
        reader.endObject()
        // All defaulted properties present: the primary constructor can be used directly
        return if (mask == 0xffff8eff.toInt()) {
            // These checks appear in both branches because a required property may simply be
            // absent, which the when loop never sees.
            if (tag == null) {
                throw Util.missingProperty("tag", "tag", reader)
            }
            if (size == null) {
                throw Util.missingProperty("size", "size", reader)
            }
            if (position == null) {
                throw Util.missingProperty("position", "position", reader)
            }
            if (visibility == null) {
                throw Util.missingProperty("visibility", "visibility", reader)
            }
            if (appearTime == null) {
                throw Util.missingProperty("appearTime", "appearTime", reader)
            }
            if (mandatory == null) {
                throw Util.missingProperty("mandatory", "mandatory", reader)
            }
            if (onClick == null) {
                throw Util.missingProperty("onClick", "onClick", reader)
            }
            if (progressColor == null) {
                throw Util.missingProperty("progressColor", "progressColor", reader)
            }
            if (trackColor == null) {
                throw Util.missingProperty("trackColor", "trackColor", reader)
            }
            if (backgroundColor == null) {
                throw Util.missingProperty("backgroundColor", "backgroundColor", reader)
            }
            // indeterminate and horizontal are non-null here because both start as false and a
            // parsed null throws. appearAnimations is non-null because bit 8 is cleared only after
            // its null check, so the cast holds.
            ElementModel.Loading(
                tag = tag,
                size = size,
                position = position,
                visibility = visibility,
                appearTime = appearTime,
                hideTime = hideTime,
                mandatory = mandatory,
                onClick = onClick,
                appearAnimations = appearAnimations as List<Animation>,
                progressColor = progressColor,
                trackColor = trackColor,
                backgroundColor = backgroundColor,
                indeterminate = indeterminate!!,
                horizontal = horizontal!!,
                shape = shape
            )
        } else {
            // Use the synthetic defaults constructor so missing properties get their default values
            var localConstructor: Constructor<ElementModel.Loading>? = this.constructorRef
            // The lookup runs once per adapter instance, on the first object that omits a
            // defaulted property. It runs before the required-property checks below, so even a
            // first input that fails those checks still caches the constructor.
            if (localConstructor == null) {
                // Kotlin's synthetic defaults constructor takes the 15 declared parameters, then
                // an Int mask whose set bits select defaults, then a DefaultConstructorMarker
                // slot. The booleans are primitive to match the declared parameter types.
                localConstructor = ElementModel.Loading::class.java.getDeclaredConstructor(
                    String::class.java,
                    Size::class.java,
                    Position::class.java,
                    Visibility::class.java,
                    TriggerTime::class.java,
                    TriggerTime::class.java,
                    Boolean::class.javaPrimitiveType,
                    OnClick::class.java,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Shape::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructor
            }
            if (tag == null) {
                throw Util.missingProperty("tag", "tag", reader)
            }
            if (size == null) {
                throw Util.missingProperty("size", "size", reader)
            }
            if (position == null) {
                throw Util.missingProperty("position", "position", reader)
            }
            if (visibility == null) {
                throw Util.missingProperty("visibility", "visibility", reader)
            }
            if (appearTime == null) {
                throw Util.missingProperty("appearTime", "appearTime", reader)
            }
            if (mandatory == null) {
                throw Util.missingProperty("mandatory", "mandatory", reader)
            }
            if (onClick == null) {
                throw Util.missingProperty("onClick", "onClick", reader)
            }
            if (progressColor == null) {
                throw Util.missingProperty("progressColor", "progressColor", reader)
            }
            if (trackColor == null) {
                throw Util.missingProperty("trackColor", "trackColor", reader)
            }
            if (backgroundColor == null) {
                throw Util.missingProperty("backgroundColor", "backgroundColor", reader)
            }
            // Arguments go in declared order. For each set mask bit the constructor discards the
            // passed value and computes the default, so the false and null placeholders never
            // reach the model. For example, omitting appearAnimations and horizontal gives
            // 0xffffafff, whose set bits 8 and 13 select those two defaults. The trailing null
            // fills the marker slot.
            localConstructor.newInstance(
                tag,
                size,
                position,
                visibility,
                appearTime,
                hideTime,
                mandatory,
                onClick,
                appearAnimations,
                progressColor,
                trackColor,
                backgroundColor,
                indeterminate,
                horizontal,
                shape,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ElementModel.Loading?) {
        // Null input is rejected because this adapter writes only objects; callers that need a
        // JSON null wrap it with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written in a fixed order whether or not it equals its default, so the
        // output carries all fifteen names. How a null hideTime or shape appears is left to the
        // nested adapter and the writer.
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
        booleanAdapter.toJson(writer, value.mandatory)
        writer.name("onClick")
        onClickAdapter.toJson(writer, value.onClick)
        writer.name("appearAnimations")
        appearAnimationsAdapter.toJson(writer, value.appearAnimations)
        writer.name("progressColor")
        stringAdapter.toJson(writer, value.progressColor)
        writer.name("trackColor")
        stringAdapter.toJson(writer, value.trackColor)
        writer.name("backgroundColor")
        stringAdapter.toJson(writer, value.backgroundColor)
        writer.name("indeterminate")
        booleanAdapter.toJson(writer, value.indeterminate)
        writer.name("horizontal")
        booleanAdapter.toJson(writer, value.horizontal)
        writer.name("shape")
        shapeAdapter.toJson(writer, value.shape)
        writer.endObject()
    }
}

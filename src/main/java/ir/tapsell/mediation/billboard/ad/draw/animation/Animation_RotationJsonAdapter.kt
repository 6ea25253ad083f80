/*
 * Converts Animation.Rotation to and from JSON objects with the keys values, pivotX, pivotY and
 * config, handing each value to an adapter obtained from the supplied Moshi. Reading fills local
 * variables and records in a bit mask which pivots were present. It then builds the result either
 * through the ordinary constructor or through a cached reflective default-argument constructor.
 * Writing emits all four keys every time, so the output always carries both pivots even when they
 * were absent on input.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class Animation_RotationJsonAdapter(moshi: Moshi) : JsonAdapter<Animation.Rotation>() {
    /**
     * Key order fixes the indices that selectName returns below: 0 values, 1 pivotX, 2 pivotY, 3
     * config.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("values", "pivotX", "pivotY", "config")

    private val floatListAdapter: JsonAdapter<List<Float>> =
        moshi.adapter<List<Float>>(
            Types.newParameterizedType(
                MutableList::class.java,
                Float::class.javaObjectType,
            ),
            emptySet(),
            "values",
        )

    /**
     * Serves both pivotX and pivotY.
     */
    private val floatAdapter: JsonAdapter<Float> =
        moshi.adapter<Float>(
            Float::class.java,
            emptySet(),
            "pivotX",
        )

    private val configAdapter: JsonAdapter<AnimationConfig> =
        moshi.adapter<AnimationConfig>(
            AnimationConfig::class.java,
            emptySet(),
            "config",
        )

    @Volatile
    private var constructorRef: Constructor<Animation.Rotation>? = null

    override fun fromJson(reader: JsonReader): Animation.Rotation {
        var values: List<Float>? = null
        var pivotX: Float = 0f
        var pivotY: Float = 0f
        var config: AnimationConfig? = null
        // Each bit matches a constructor parameter by position. Clearing a bit records that the
        // JSON supplied that value, and bits still set tell the default-argument constructor to
        // use the class defaults.
        var mask1 = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null throws here, while a key that never appears is caught only
                // after endObject, through missingProperty.
                0 -> values = floatListAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("values", "values", reader)
                1 -> {
                    pivotX = floatAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("pivotX", "pivotX", reader)
                    // Clears bit 1, the position of pivotX.
                    mask1 = mask1 and 0xfffffffd.toInt()
                }
                2 -> {
                    pivotY = floatAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("pivotY", "pivotY", reader)
                    mask1 = mask1 and 0xfffffffb.toInt()
                }
                3 -> config = configAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("config", "config", reader)
            }
        }
        reader.endObject()
        // When both pivots are seen, bits 1 and 2 are cleared from 0xffffffff, leaving 0xfffffff9,
        // and the plain constructor is enough. With only pivotX present the mask is 0xfffffffd, so
        // the test fails and the reflective path fills pivotY from its declared default instead of
        // the 0f placeholder.
        return if (mask1 == 0xfffffff9.toInt()) {
            Animation.Rotation(
                values = values ?: throw Util.missingProperty("values", "values", reader),
                pivotX = pivotX,
                pivotY = pivotY,
                config = config ?: throw Util.missingProperty("config", "config", reader),
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var localConstructor: Constructor<Animation.Rotation>? = constructorRef
            if (localConstructor == null) {
                // Takes the four property types, then the int mask and the marker type that
                // Kotlin's default-argument constructor expects. If Rotation's properties change,
                // this list must change too, or getDeclaredConstructor throws
                // NoSuchMethodException.
                localConstructor = Animation.Rotation::class.java.getDeclaredConstructor(
                    List::class.java,
                    Float::class.javaPrimitiveType,
                    Float::class.javaPrimitiveType,
                    AnimationConfig::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                this.constructorRef = localConstructor
            }
            // values and config have no presence bits, so their absence still throws before any
            // instance is built.
            localConstructor.newInstance(
                values ?: throw Util.missingProperty("values", "values", reader),
                pivotX,
                pivotY,
                config ?: throw Util.missingProperty("config", "config", reader),
                mask1,
                /* DefaultConstructorMarker = */ null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Animation.Rotation?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("values")
        floatListAdapter.toJson(writer, value.values)
        writer.name("pivotX")
        floatAdapter.toJson(writer, value.pivotX)
        writer.name("pivotY")
        floatAdapter.toJson(writer, value.pivotY)
        writer.name("config")
        configAdapter.toJson(writer, value.config)
        writer.endObject()
    }

    /**
     * The capacity of 40 is the exact length of the result: 21 characters for the prefix, 18 for
     * Animation.Rotation and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("Animation.Rotation").append(')')
    }
}

/*
 * Converts Animation.Scale to and from JSON objects keyed xvalues, yvalues, pivotX, pivotY and
 * config, using adapters obtained from the supplied Moshi. While reading, it tracks in a bit mask
 * which of the two pivots were present. When both appear it calls the ordinary constructor;
 * otherwise it calls a cached reflective default-argument constructor, so the class defaults apply
 * to the missing pivots. Writing always emits all five keys.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class Animation_ScaleJsonAdapter(moshi: Moshi) : JsonAdapter<Animation.Scale>() {
    /**
     * Indices: 0 xvalues, 1 yvalues, 2 pivotX, 3 pivotY, 4 config. The JSON keys are lowercase
     * even though the properties are named xValues and yValues.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("xvalues", "yvalues", "pivotX", "pivotY", "config")

    /**
     * One list adapter handles both xvalues and yvalues.
     */
    private val floatListAdapter: JsonAdapter<List<Float>> =
        moshi.adapter<List<Float>>(
            Types.newParameterizedType(
                MutableList::class.java,
                Float::class.javaObjectType,
            ),
            emptySet(),
            "xValues",
        )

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
    private var constructorRef: Constructor<Animation.Scale>? = null

    override fun fromJson(reader: JsonReader): Animation.Scale {
        var xValues: List<Float>? = null
        var yValues: List<Float>? = null
        var pivotX: Float = 0f
        var pivotY: Float = 0f
        var config: AnimationConfig? = null
        // Bits follow constructor parameter positions: xValues 0, yValues 1, pivotX 2, pivotY 3.
        var mask1 = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A literal null throws at once; an absent key throws missingProperty only after
                // the whole object has been read.
                0 -> xValues = floatListAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("xValues", "xvalues", reader)
                1 -> yValues = floatListAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("yValues", "yvalues", reader)
                2 -> {
                    pivotX = floatAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("pivotX", "pivotX", reader)
                    // Clears bit 2, the pivotX position.
                    mask1 = mask1 and 0xfffffffb.toInt()
                }
                3 -> {
                    pivotY = floatAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("pivotY", "pivotY", reader)
                    // Clears bit 3, the pivotY position.
                    mask1 = mask1 and 0xfffffff7.toInt()
                }
                4 -> config = configAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("config", "config", reader)
            }
        }
        reader.endObject()
        // When both pivots are present the mask is 0xfffffff3. If pivotY is missing, only bit 2 is
        // cleared, giving 0xfffffffb, so the reflective branch runs and pivotY takes its default.
        return if (mask1 == 0xfffffff3.toInt()) {
            Animation.Scale(
                xValues = xValues ?: throw Util.missingProperty("xValues", "xvalues", reader),
                yValues = yValues ?: throw Util.missingProperty("yValues", "yvalues", reader),
                pivotX = pivotX,
                pivotY = pivotY,
                config = config ?: throw Util.missingProperty("config", "config", reader),
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var localConstructor: Constructor<Animation.Scale>? = constructorRef
            if (localConstructor == null) {
                // The order must match Scale's constructor parameters, followed by the mask and
                // the marker. Any mismatch makes getDeclaredConstructor throw
                // NoSuchMethodException.
                localConstructor = Animation.Scale::class.java.getDeclaredConstructor(
                    List::class.java,
                    List::class.java,
                    Float::class.javaPrimitiveType,
                    Float::class.javaPrimitiveType,
                    AnimationConfig::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                this.constructorRef = localConstructor
            }
            // The trailing null fills the marker parameter, which only serves to distinguish this
            // constructor's signature.
            localConstructor.newInstance(
                xValues ?: throw Util.missingProperty("xValues", "xvalues", reader),
                yValues ?: throw Util.missingProperty("yValues", "yvalues", reader),
                pivotX,
                pivotY,
                config ?: throw Util.missingProperty("config", "config", reader),
                mask1,
                /* DefaultConstructorMarker = */ null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Animation.Scale?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The keys are written in the same lowercase form that the options expect, so the output
        // can be read back by this adapter.
        writer.name("xvalues")
        floatListAdapter.toJson(writer, value.xValues)
        writer.name("yvalues")
        floatListAdapter.toJson(writer, value.yValues)
        writer.name("pivotX")
        floatAdapter.toJson(writer, value.pivotX)
        writer.name("pivotY")
        floatAdapter.toJson(writer, value.pivotY)
        writer.name("config")
        configAdapter.toJson(writer, value.config)
        writer.endObject()
    }

    /**
     * The capacity of 37 is 21 characters for the prefix, 15 for Animation.Scale and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("Animation.Scale").append(')')
    }
}

/*
 * Converts Animation.Translation to and from JSON objects keyed xvalues, yvalues and config. All
 * three properties are required and none has a default, so reading needs no presence mask or
 * reflective constructor: it collects the values and calls the constructor directly.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class Animation_TranslationJsonAdapter(moshi: Moshi) : JsonAdapter<Animation.Translation>() {
    /**
     * Indices: 0 xvalues, 1 yvalues, 2 config.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("xvalues", "yvalues", "config")

    private val floatListAdapter: JsonAdapter<List<Float>> =
        moshi.adapter<List<Float>>(
            Types.newParameterizedType(
                MutableList::class.java,
                Float::class.javaObjectType,
            ),
            emptySet(),
            "xValues",
        )

    private val configAdapter: JsonAdapter<AnimationConfig> =
        moshi.adapter<AnimationConfig>(
            AnimationConfig::class.java,
            emptySet(),
            "config",
        )

    /**
     * An explicit null throws unexpectedNull during the loop, unknown keys are skipped, and an
     * absent key throws missingProperty once the object has been consumed.
     */
    override fun fromJson(reader: JsonReader): Animation.Translation {
        var xValues: List<Float>? = null
        var yValues: List<Float>? = null
        var config: AnimationConfig? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> xValues = floatListAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("xValues", "xvalues", reader)
                1 -> yValues = floatListAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("yValues", "yvalues", reader)
                2 -> config = configAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("config", "config", reader)
            }
        }
        reader.endObject()
        return Animation.Translation(
            xValues = xValues ?: throw Util.missingProperty("xValues", "xvalues", reader),
            yValues = yValues ?: throw Util.missingProperty("yValues", "yvalues", reader),
            config = config ?: throw Util.missingProperty("config", "config", reader),
        )
    }

    /**
     * A null value is rejected rather than written as a JSON null.
     */
    override fun toJson(writer: JsonWriter, value: Animation.Translation?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three keys are always written, in lowercase, matching the names that fromJson
        // accepts.
        writer.beginObject()
        writer.name("xvalues")
        floatListAdapter.toJson(writer, value.xValues)
        writer.name("yvalues")
        floatListAdapter.toJson(writer, value.yValues)
        writer.name("config")
        configAdapter.toJson(writer, value.config)
        writer.endObject()
    }

    /**
     * The capacity of 43 is 21 characters for the prefix, 21 for Animation.Translation and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("Animation.Translation").append(')')
    }
}

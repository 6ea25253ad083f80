/*
 * Converts Animation.Fade to and from a JSON object with values and config. fromJson gathers both
 * keys in any order, skipping any others, and requires each one to be present and non-null. The
 * config object is parsed by the AnimationConfig adapter obtained from moshi. Because neither
 * parameter has a default, it calls the constructor directly without a mask.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class Animation_FadeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Animation.Fade>() {
    private val options: JsonReader.Options = JsonReader.Options.of("values", "config")

    /**
     * The element type is boxed Float, so the list type admits null entries, matching
     * List<Float?>.
     */
    private val valuesAdapter: JsonAdapter<List<Float?>> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            Float::class.javaObjectType), emptySet(), "values")

    private val configAdapter: JsonAdapter<AnimationConfig> = moshi.adapter(AnimationConfig::class.java,
        emptySet(), "config")

    /**
     * 36 is the exact length of GeneratedJsonAdapter(Animation.Fade): 21 + 14 + 1.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("Animation.Fade").append(')')
    }

    override fun fromJson(reader: JsonReader): Animation.Fade {
        var values: List<Float?>? = null
        var config: AnimationConfig? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    values = valuesAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("values", "values", reader)
                }
                1 -> {
                    config = configAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("config", "config", reader)
                }
            }
        }
        reader.endObject()
        // If both keys are absent, values is checked first, so its name appears in the error.
        return Animation.Fade(
            values = values ?: throw Util.missingProperty("values", "values", reader),
            config = config ?: throw Util.missingProperty("config", "config", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Animation.Fade?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are always written, values before config.
        writer.beginObject()
        writer.name("values")
        valuesAdapter.toJson(writer, value_.values)
        writer.name("config")
        configAdapter.toJson(writer, value_.config)
        writer.endObject()
    }
}

/*
 * Converts AnimationConfig to and from a JSON object with duration, repeatCount, repeatMode and
 * interpolator, each through its own nested adapter. fromJson reads the keys in any order, rejects
 * null values immediately, and tracks which keys appeared in a four-bit mask. It checks that mask
 * after the object closes and builds the config only when all four keys are present. toJson writes
 * every key in the same fixed order.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import app.util.Duration


class AnimationConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AnimationConfig>() {
    /**
     * Each key's position here is both the index selectName returns and the mask bit it clears,
     * from duration at bit 0 to interpolator at bit 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("duration", "repeatCount",
        "repeatMode", "interpolator")

    private val durationAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java,
        emptySet(), "duration")

    /**
     * Requested as the primitive int type, matching the non-null repeatCount parameter.
     */
    private val repeatCountAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "repeatCount")

    private val repeatModeAdapter: JsonAdapter<RepeatMode> = moshi.adapter(RepeatMode::class.java,
        emptySet(), "repeatMode")

    private val interpolatorAdapter: JsonAdapter<Interpolator> = moshi.adapter(Interpolator::class.java,
        emptySet(), "interpolator")

    /**
     * 37 is the exact length of GeneratedJsonAdapter(AnimationConfig): 21 + 15 + 1.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("AnimationConfig").append(')')
    }

    override fun fromJson(reader: JsonReader): AnimationConfig {
        var duration: Duration? = null
        var repeatCount: Int? = 0
        var repeatMode: RepeatMode? = null
        var interpolator: Interpolator? = null
        // Each cleared bit marks a field that was read from the JSON.
        var mask_0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value, and clearing a bit that is
                    // already cleared leaves the mask unchanged.
                    duration = durationAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("duration", "duration", reader)
                    mask_0 = mask_0 and 0xfffffffe.toInt()
                }
                1 -> {
                    repeatCount = repeatCountAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("repeatCount", "repeatCount", reader)
                    mask_0 = mask_0 and 0xfffffffd.toInt()
                }
                2 -> {
                    repeatMode = repeatModeAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("repeatMode", "repeatMode", reader)
                    mask_0 = mask_0 and 0xfffffffb.toInt()
                }
                3 -> {
                    interpolator = interpolatorAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("interpolator", "interpolator", reader)
                    mask_0 = mask_0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // A field absent from the JSON keeps its bit set; for example, a missing interpolator
        // leaves 0xfffffff8. The first absent field is reported as a missing property.
        if ((mask_0 and 0x1) != 0) throw Util.missingProperty("duration", "duration", reader)
        // With only duration and repeatMode present the mask is 0xfffffffa, so bit 1 is still set
        // and repeatCount is reported even though interpolator is also missing.
        if ((mask_0 and 0x2) != 0) throw Util.missingProperty("repeatCount", "repeatCount", reader)
        if ((mask_0 and 0x4) != 0) throw Util.missingProperty("repeatMode", "repeatMode", reader)
        if ((mask_0 and 0x8) != 0) throw Util.missingProperty("interpolator", "interpolator", reader)
        // All four bits are cleared here. Every field was then read and non-null, so these casts
        // cannot fail.
        return AnimationConfig(
            duration = duration as Duration,
            repeatCount = repeatCount as Int,
            repeatMode = repeatMode as RepeatMode,
            interpolator = interpolator as Interpolator
        )
    }

    override fun toJson(writer: JsonWriter, value_: AnimationConfig?) {
        // A null value_ is rejected before anything is written, so no partial object reaches the
        // writer.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("duration")
        durationAdapter.toJson(writer, value_.duration)
        writer.name("repeatCount")
        repeatCountAdapter.toJson(writer, value_.repeatCount)
        writer.name("repeatMode")
        repeatModeAdapter.toJson(writer, value_.repeatMode)
        writer.name("interpolator")
        interpolatorAdapter.toJson(writer, value_.interpolator)
        writer.endObject()
    }
}

/*
 * Moshi JsonAdapter that reads and writes TriggerTime.VideoRelative.PlaybackPosition.Complete as a
 * JSON object with a single "delay" field, passing the value itself to Moshi's adapter for
 * Duration. fromJson records in a bitmask whether delay was read. It then builds the object either
 * with the normal constructor or, when delay is absent, with Kotlin's synthetic defaults
 * constructor, which is found by reflection and cached.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.util.Duration
import java.lang.reflect.Constructor

class TriggerTime_VideoRelative_PlaybackPosition_CompleteJsonAdapter(moshi: Moshi) : JsonAdapter<TriggerTime.VideoRelative.PlaybackPosition.Complete>() {

    /**
     * selectName returns 0 for "delay" and -1 for any other name.
     */
    private val options = JsonReader.Options.of("delay")

    private val delayAdapter: JsonAdapter<Duration> = moshi.adapter<Duration>(Duration::class.java, emptySet(), "delay")

    @Volatile
    private var constructorRef: Constructor<TriggerTime.VideoRelative.PlaybackPosition.Complete>? = null

    override fun fromJson(reader: JsonReader): TriggerTime.VideoRelative.PlaybackPosition.Complete {
        var delay: Duration? = null

        // A set bit means that parameter was not read. The mask starts at -1 with all bits set,
        // and reading delay clears bit 0, giving 0xfffffffe, which is -2.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    delay = delayAdapter.fromJson(reader)
                    // An explicit JSON null for delay fails here rather than falling back to the
                    // default value.
                    if (delay == null) {
                        throw Util.unexpectedNull(
                            "delay",
                            "delay",
                            reader
                        )
                    }

                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                -1 -> {
                    // Unknown fields are skipped along with their values. If "delay" appears
                    // twice, the later value wins.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters present
            return TriggerTime.VideoRelative.PlaybackPosition.Complete(
                delay =
                    delay!!
            )
        } else {
            // Reached only when delay was missing. Passing null with mask -1 lets the synthetic
            // constructor use the declared default for delay, and the trailing null fills the
            // marker parameter.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<TriggerTime.VideoRelative.PlaybackPosition.Complete> =
                this.constructorRef ?:
                TriggerTime.VideoRelative.PlaybackPosition.Complete::class.java.getDeclaredConstructor(
                    Duration::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                delay,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: TriggerTime.VideoRelative.PlaybackPosition.Complete?) {
        if (value == null) {
            // Null is rejected here; wrapping the adapter with nullSafe() writes JSON null
            // instead.
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("delay")
        delayAdapter.toJson(writer, value.delay)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(73) {
            append("GeneratedJsonAdapter")
            append("(")
            append("TriggerTime.VideoRelative.PlaybackPosition.Complete")
            append(")")
        }
}

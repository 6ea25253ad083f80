/*
 * Moshi JsonAdapter for TriggerTime.VideoRelative.PlaybackPosition.Start, mapping it to and from a
 * JSON object whose only field is "delay", with the Duration value handled by Moshi's Duration
 * adapter. A bitmask in fromJson chooses between the plain constructor, used when delay was read,
 * and the reflective defaults constructor, used when delay is absent. That reflective constructor
 * is looked up once and then reused.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.util.Duration
import java.lang.reflect.Constructor

class TriggerTime_VideoRelative_PlaybackPosition_StartJsonAdapter(moshi: Moshi) : JsonAdapter<TriggerTime.VideoRelative.PlaybackPosition.Start>() {

    /**
     * Index 0 matches "delay"; every other name yields -1.
     */
    private val options = JsonReader.Options.of("delay")

    private val delayAdapter: JsonAdapter<Duration> = moshi.adapter<Duration>(Duration::class.java, emptySet(), "delay")

    @Volatile
    private var constructorRef: Constructor<TriggerTime.VideoRelative.PlaybackPosition.Start>? = null

    override fun fromJson(reader: JsonReader): TriggerTime.VideoRelative.PlaybackPosition.Start {
        var delay: Duration? = null

        // -1 means no parameter has been read yet. Reading delay clears bit 0, so a complete
        // object leaves -2 (0xfffffffe).
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    delay = delayAdapter.fromJson(reader)
                    // A JSON null for delay is an error, not a request for the default.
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
                    // Other fields and their values are ignored. A repeated "delay" keeps the last
                    // value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters present
            return TriggerTime.VideoRelative.PlaybackPosition.Start(
                delay =
                    delay!!
            )
        } else {
            // Used only when delay did not appear: null and mask -1 make the synthetic constructor
            // substitute the default delay.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<TriggerTime.VideoRelative.PlaybackPosition.Start> =
                this.constructorRef ?:
                TriggerTime.VideoRelative.PlaybackPosition.Start::class.java.getDeclaredConstructor(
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

    override fun toJson(writer: JsonWriter, value: TriggerTime.VideoRelative.PlaybackPosition.Start?) {
        if (value == null) {
            // Writing null throws unless the adapter is wrapped with nullSafe().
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
        buildString(70) {
            append("GeneratedJsonAdapter")
            append("(")
            append("TriggerTime.VideoRelative.PlaybackPosition.Start")
            append(")")
        }
}

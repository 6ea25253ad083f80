/*
 * Reads and writes Event.Failure as a JSON object keyed suggestionId, time, id and message, with
 * adId stored under suggestionId. fromJson collects known keys, skips others and uses a bit mask
 * to note whether the defaulted time and id were read. It then picks the primary constructor when
 * both were read, or the cached reflective default-argument constructor when not. adId and message
 * are required and throw missingProperty when absent.
 */
package ir.tapsell.mediation.billboard.ad.event

import app.util.Duration
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class Event_FailureJsonAdapter(moshi: Moshi) : JsonAdapter<Event.Failure>() {
    /**
     * The index order here must match the 0 to 3 branches in fromJson. Names not in the list
     * select -1 and are skipped.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "suggestionId", "time", "id",
            "message"
        )
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(
            String::class.java,
            emptySet(), "adId"
        )
    private val timeAdapter: JsonAdapter<Duration> =
        moshi.adapter<Duration>(
            Duration::class.java,
            emptySet(), "time"
        )

    /**
     * Capacity 35 equals the result length: 21 for the prefix, 13 for Event.Failure and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("Event.Failure")
            .append(')')
    }

    /**
     * Holds the reflected default-argument constructor after its first lookup, so later parses
     * skip the reflection.
     */
    @Volatile
    private var constructorRef: Constructor<Event.Failure>? = null
    override fun fromJson(reader: JsonReader): Event.Failure {
        var tmpSuggestionId: String? = null
        var tmpTime: Duration? = null
        var tmpId: String? = null
        var tmpMessage: String? = null
        // Bit 1 is cleared when time is read and bit 2 when id is read. Bits that stay set request
        // defaults.
        var mask: Int = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    tmpSuggestionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "adId", "suggestionId",
                        reader
                    )
                }

                1 -> {
                    tmpTime = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "time", "time", reader
                    )
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    tmpId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id", reader
                    )
                    mask = mask and 0xfffffffb.toInt()
                }

                // message has no mask bit, so it never defaults: a null throws here, and absence
                // throws after the loop.
                3 -> tmpMessage = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("message", "message", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every defaulted property was read: the primary constructor can be used directly
        return if (mask == 0xfffffff9.toInt()) {
            // Reached only when mask is 0xfffffff9, meaning both time and id were read, so both
            // casts hold.
            @Suppress("UNCHECKED_CAST")
            Event.Failure(
                adId = tmpSuggestionId ?: throw Util.missingProperty(
                    "adId", "suggestionId", reader),
                time = tmpTime as Duration,
                id = tmpId as String,
                message = tmpMessage ?: throw Util.missingProperty("message", "message",
                    reader)
            )
        } else {
            // Example: an object with neither time nor id keeps mask at 0xffffffff, so both bits
            // stay set and both properties take their defaults, and the nulls passed below are
            // ignored.
            val localConstructor: Constructor<Event.Failure> = this.constructorRef ?:
            Event.Failure::class.java.getDeclaredConstructor(
                String::class.java, Duration::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                tmpSuggestionId ?: throw Util.missingProperty("adId", "suggestionId",
                    reader),
                tmpTime,
                tmpId,
                tmpMessage ?: throw Util.missingProperty("message", "message", reader),
                mask,
                null
            )
        }
    }

    /**
     * Writes all four keys in the order that fromJson lists them.
     */
    override fun toJson(writer: JsonWriter, value: Event.Failure?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("suggestionId")
        stringAdapter.toJson(writer, value.adId)
        writer.name("time")
        timeAdapter.toJson(writer, value.time)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}

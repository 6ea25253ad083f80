/*
 * Reads and writes Event.Impression as a JSON object with keys suggestionId, time and id, where
 * suggestionId holds adId. fromJson gathers the three keys, skips any others, and records in a bit
 * mask whether the defaulted time and id were read. If both were read it uses the primary
 * constructor. Otherwise the reflected default-argument constructor, cached in constructorRef,
 * fills in the missing defaults.
 */
package ir.tapsell.mediation.billboard.ad.event

import app.util.Duration
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class Event_ImpressionJsonAdapter(moshi: Moshi) : JsonAdapter<Event.Impression>() {
    /**
     * selectName returns 0, 1 or 2 by position in this list, matching the when branches, and -1
     * for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("suggestionId", "time", "id")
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
     * Capacity 38 is exactly 21 for the prefix, 16 for Event.Impression and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("Event.Impression")
            .append(')')
    }

    @Volatile
    private var constructorRef: Constructor<Event.Impression>? = null
    override fun fromJson(reader: JsonReader): Event.Impression {
        var tmpSuggestionId: String? = null
        var tmpId: String? = null
        var tmpTime: Duration? = null
        // Starts as all ones. Reading time clears bit 1 and reading id clears bit 2, so both
        // present gives 0xfffffff9.
        var mask: Int = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // adId has no mask bit and cannot default, so a null throws here and absence
                // throws missingProperty later.
                0 -> tmpSuggestionId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("adId", "suggestionId", reader)

                1 -> {
                    tmpTime = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "time", "time", reader)
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    tmpId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id", reader)
                    mask = mask and 0xfffffffb.toInt()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every defaulted property was read: the primary constructor can be used directly
        return if (mask == 0xfffffff9.toInt()) {
            @Suppress("UNCHECKED_CAST")
            Event.Impression(
                adId = tmpSuggestionId ?: throw Util.missingProperty("adId",
                    "suggestionId", reader),
                time = tmpTime as Duration,
                id = tmpId as String
            )
        } else {
            // The signature is the three properties in order, then the mask Int and the marker
            // type. A mismatch makes the reflective lookup fail.
            val localConstructor: Constructor<Event.Impression> = this.constructorRef ?:
            Event.Impression::class.java.getDeclaredConstructor(
                String::class.java, Duration::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).
                also { this.constructorRef = it }
            // Example: reading only id leaves mask 0xfffffffb, so time takes its default and the
            // null passed for tmpTime is ignored. The last null fills the marker parameter.
            localConstructor.newInstance(
                tmpSuggestionId ?: throw Util.missingProperty("adId", "suggestionId",
                    reader),
                tmpTime,
                tmpId,
                mask,
                null
            )
        }
    }

    /**
     * Emits all three keys under the same names that fromJson matches.
     */
    override fun toJson(writer: JsonWriter, value: Event.Impression?) {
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
        writer.endObject()
    }
}

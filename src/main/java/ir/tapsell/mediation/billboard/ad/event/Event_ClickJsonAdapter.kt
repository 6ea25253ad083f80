/*
 * Reads and writes Event.Click as a JSON object with keys suggestionId, time, id and elementTag,
 * where suggestionId holds the adId property. fromJson gathers known keys into temporaries and
 * records in a bit mask whether time and id were present; these are the two properties with
 * defaults. With both present it calls the primary constructor. Otherwise it calls the Kotlin
 * default-argument constructor, which is looked up by reflection once and cached in
 * constructorRef. toJson writes all four keys in that same order.
 */
package ir.tapsell.mediation.billboard.ad.event

import app.util.Duration
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class Event_ClickJsonAdapter(moshi: Moshi) : JsonAdapter<Event.Click>() {
    /**
     * Order matters: selectName returns a key's index in this list, which the 0 to 3 branches of
     * fromJson match, or -1 for any other key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "suggestionId", "time", "id", "elementTag"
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

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("Event.Click")
            .append(')')
    }

    @Volatile
    private var constructorRef: Constructor<Event.Click>? = null
    override fun fromJson(reader: JsonReader): Event.Click {
        var tmpSuggestionId: String? = null
        var tmpTime: Duration? = null
        var tmpId: String? = null
        var tmpElementTag: String? = null
        // All bits start set. Reading time clears bit 1 and reading id clears bit 2, and each bit
        // still set makes the default-argument constructor use that parameter's default.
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

                3 -> tmpElementTag = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("elementTag", "elementTag", reader)

                -1 -> {
                    // selectName leaves an unmatched name unread, so the name and then its value
                    // are skipped, which ignores unknown keys.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every defaulted property was read: the primary constructor can be used directly
        return if (mask == 0xfffffff9.toInt()) {
            // Reaching here means mask is 0xffffffff with bits 1 and 2 cleared, which is
            // 0xfffffff9, so both casts below hold.
            @Suppress("UNCHECKED_CAST")
            Event.Click(
                adId = tmpSuggestionId ?: throw Util.missingProperty(
                    "adId", "suggestionId", reader),
                time = tmpTime as Duration,
                id = tmpId as String,
                elementTag = tmpElementTag ?: throw Util.missingProperty(
                    "elementTag", "elementTag", reader)
            )
        } else {
            // Example: time present but id absent leaves mask 0xfffffffd, with bit 2 still set, so
            // id takes its default while time keeps the parsed value. A missing adId or elementTag
            // still throws, since neither has a default.
            val localConstructor: Constructor<Event.Click> = this.constructorRef ?:
            Event.Click::class.java.getDeclaredConstructor(
                String::class.java, Duration::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // A null tmpTime or tmpId reaches here only while its bit is still set, so the
            // constructor replaces it with the default. The final null fills the marker parameter.
            localConstructor.newInstance(
                tmpSuggestionId ?: throw Util.missingProperty("adId", "suggestionId",
                    reader),
                tmpTime,
                tmpId,
                tmpElementTag ?: throw Util.missingProperty("elementTag",
                    "elementTag", reader),
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Event.Click?) {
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
        writer.name("elementTag")
        stringAdapter.toJson(writer, value.elementTag)
        writer.endObject()
    }
}

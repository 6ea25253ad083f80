/*
 * Reads and writes Event.Closure as a JSON object with keys suggestionId, time, id and
 * completionState, storing adId under suggestionId. fromJson fills a temporary for each known key,
 * skips unknown ones and tracks in a bit mask whether the defaulted time and id arrived. If both
 * are present it uses the primary constructor. If either is missing it uses the Kotlin
 * default-argument constructor, reflected once into constructorRef. completionState and adId have
 * no default and throw missingProperty when absent.
 */
package ir.tapsell.mediation.billboard.ad.event

import app.util.Duration
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class Event_ClosureJsonAdapter(moshi: Moshi) : JsonAdapter<Event.Closure>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "suggestionId", "time", "id",
            "completionState"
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
     * Elements are requested as boxed Boolean because a List holds objects, and this adapter
     * decodes the whole JSON array in one call.
     */
    private val completionStateAdapter: JsonAdapter<List<Boolean>> =
        moshi.adapter<List<Boolean>>(
            Types.newParameterizedType(MutableList::class.java, Boolean::class.javaObjectType),
            emptySet(), "completionState"
        )

    /**
     * Capacity 35 matches the result exactly: 21 characters of prefix, 13 for Event.Closure and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("Event.Closure")
            .append(')')
    }

    @Volatile
    private var constructorRef: Constructor<Event.Closure>? = null
    override fun fromJson(reader: JsonReader): Event.Closure {
        var tmpSuggestionId: String? = null
        var tmpTime: Duration? = null
        var tmpId: String? = null
        var tmpCompletionState: List<Boolean>? = null
        // Bit 1 tracks time and bit 2 tracks id. A bit cleared on read means the parsed value
        // replaces the default.
        var mask: Int = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    tmpSuggestionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "adId", "suggestionId", reader)
                }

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

                // A JSON null here throws. An absent key instead leaves the temporary null for the
                // missingProperty checks below.
                3 -> tmpCompletionState = completionStateAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("completionState", "completionState", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every defaulted property was read: the primary constructor can be used directly
        return if (mask == 0xfffffff9.toInt()) {
            // Example: both time and id present clear bits 1 and 2 of 0xffffffff, leaving
            // 0xfffffff9, which guarantees both casts hold.
            @Suppress("UNCHECKED_CAST")
            Event.Closure(
                adId = tmpSuggestionId ?: throw
                        Util.missingProperty("adId", "suggestionId", reader),
                time = tmpTime as Duration,
                id = tmpId as String,
                completionState = tmpCompletionState ?: throw
                        Util.missingProperty("completionState", "completionState", reader)
            )
        } else {
            // The reflected signature must follow the constructor's parameter order, then the mask
            // Int and the marker type. List is the erased type of completionState.
            val localConstructor: Constructor<Event.Closure> = this.constructorRef ?:
            Event.Closure::class.java.getDeclaredConstructor(
                String::class.java, Duration::class.java, String::class.java,
                List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                tmpSuggestionId ?: throw Util.missingProperty("adId", "suggestionId",
                    reader),
                tmpTime,
                tmpId,
                tmpCompletionState ?: throw Util.missingProperty("completionState",
                    "completionState", reader),
                mask,
                null
            )
        }
    }

    /**
     * Keys are written in the same order and under the same names that fromJson accepts, always
     * all four.
     */
    override fun toJson(writer: JsonWriter, value: Event.Closure?) {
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
        writer.name("completionState")
        completionStateAdapter.toJson(writer, value.completionState)
        writer.endObject()
    }
}

/*
 * Converts SessionActivity objects to and from a JSON object with four keys, passing each value to
 * an adapter taken from the supplied Moshi instance. Reading walks the object once and matches
 * each key by its index in the options list. It builds the result only after the object is closed,
 * so every key must have appeared. Writing emits the same four keys in a fixed order, so output
 * from toJson reads back through fromJson.
 */
package ir.tapsell.mediation.session

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import app.util.Duration

class SessionActivityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SessionActivity>() {

    /**
     * Key order here fixes the indices that selectName returns and that the when branches in
     * fromJson match, so reordering one without the other swaps fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "startTime",
        "originalStartTime",
        "duration"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name"
    )
    /**
     * Shared by startTime and originalStartTime, since both hold Duration values.
     */
    private val timeAdapter: JsonAdapter<Duration> = moshi.adapter(
        Duration::class.java,
        emptySet(),
        "startTime"
    )
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "duration"
    )

    override fun fromJson(reader: JsonReader): SessionActivity {
        var name: String? = null
        var startTime: Duration? = null
        var originalStartTime: Duration? = null
        var duration: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with an explicit null fails at once through unexpectedNull, while
                // a repeated key simply overwrites the earlier value.
                0 -> name = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "name",
                    "name",
                    reader
                )
                1 -> startTime = timeAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "startTime",
                    "startTime",
                    reader
                )
                2 -> originalStartTime = timeAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "originalStartTime",
                    "originalStartTime",
                    reader
                )
                3 -> duration = longAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "duration",
                    "duration",
                    reader
                )
                else -> {
                    // selectName does not consume an unknown key, so both the name and its whole
                    // value are skipped to keep the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key that never appeared throws missingProperty here. The originalStartTime key fills
        // the end property, matching how toJson writes end under that key.
        return SessionActivity(
            name = name ?: throw missingProperty("name", "name", reader),
            start = startTime ?: throw missingProperty("startTime", "startTime", reader),
            end = originalStartTime ?: throw missingProperty("originalStartTime", "originalStartTime", reader),
            duration = duration ?: throw missingProperty("duration", "duration", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SessionActivity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("startTime")
        timeAdapter.toJson(writer, value.start)
        writer.name("originalStartTime")
        timeAdapter.toJson(writer, value.end)
        writer.name("duration")
        longAdapter.toJson(writer, value.duration)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"SessionActivity"})"
}

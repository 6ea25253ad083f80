/*
 * Reads and writes FailedShowResponse as JSON, with one String adapter serving both adId and
 * message. A key sent as JSON null fails while its value is read; an absent key fails once the
 * object is closed; unknown keys are skipped.
 */
package ir.tapsell.mediation.unity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class FailedShowResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FailedShowResponse>() {

    private val options: Options = Options.of(
        "adId",
        "message"
    )

    private val adIdAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "adId")

    override fun fromJson(reader: JsonReader): FailedShowResponse {
        var adId: String? = null
        var message: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Case numbers follow the options order: index 0 is adId and 1 is message.
                0 -> adId = adIdAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("adId", "adId", reader)
                1 -> message = adIdAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("message", "message", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return FailedShowResponse(
            adId = adId ?: throw Util.missingProperty("adId", "adId", reader),
            message = message ?: throw Util.missingProperty("message", "message", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: FailedShowResponse?) {
        // Writing a null value throws rather than emitting JSON null; callers that need null
        // output must wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("adId")
        adIdAdapter.toJson(writer, value.adId)
        writer.name("message")
        adIdAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    /**
     * Capacity 40: 21 for the prefix with its parenthesis, 18 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(FailedShowResponse)") }
}

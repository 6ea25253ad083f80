/*
 * Reads and writes FailedRequestResponse as JSON with a single String adapter serving both fields,
 * so both keys are decoded and encoded the same way. Reading accepts keys in any order, ignores
 * unknown ones and requires both keys to be present and non-null.
 */
package ir.tapsell.mediation.unity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class FailedRequestResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FailedRequestResponse>() {

    private val options: Options = Options.of(
        "requestId",
        "message"
    )

    /**
     * Also used for message; one adapter suffices because both properties are non-null Strings.
     */
    private val requestIdAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "requestId")

    override fun fromJson(reader: JsonReader): FailedRequestResponse {
        var requestId: String? = null
        var message: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> requestId = requestIdAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("requestId", "requestId", reader)
                1 -> message = requestIdAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("message", "message", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A missing key is only detected here, after endObject, so the reader has already consumed
        // the whole object when the exception is thrown.
        return FailedRequestResponse(
            requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
            message = message ?: throw Util.missingProperty("message", "message", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: FailedRequestResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("requestId")
        requestIdAdapter.toJson(writer, value.requestId)
        writer.name("message")
        requestIdAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    /**
     * Capacity 43: 21 for the prefix with its parenthesis, 21 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(43) { append("GeneratedJsonAdapter(FailedRequestResponse)") }
}

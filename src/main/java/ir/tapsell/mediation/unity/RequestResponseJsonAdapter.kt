/*
 * Reads and writes RequestResponse as JSON, using one String adapter for both requestId and adId.
 * Reading loops over the object's keys in any order, with later duplicates overwriting earlier
 * ones, and builds the result only after endObject, once both fields are known to be set.
 */
package ir.tapsell.mediation.unity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class RequestResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RequestResponse>() {

    /**
     * selectName returns these positions, 0 for requestId and 1 for adId; reordering this list
     * without the when cases would swap the fields.
     */
    private val options: Options = Options.of(
        "requestId",
        "adId"
    )

    private val requestIdAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "requestId")

    override fun fromJson(reader: JsonReader): RequestResponse {
        var requestId: String? = null
        var adId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> requestId = requestIdAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("requestId", "requestId", reader)
                1 -> adId = requestIdAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("adId", "adId", reader)
                -1 -> {
                    // After selectName returns -1 the name is still unread, so skipName consumes
                    // it and skipValue its value; e.g. {"extra":[1,2],"requestId":"r","adId":"a"}
                    // still parses.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return RequestResponse(
            requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
            adId = adId ?: throw Util.missingProperty("adId", "adId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: RequestResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("requestId")
        requestIdAdapter.toJson(writer, value.requestId)
        writer.name("adId")
        requestIdAdapter.toJson(writer, value.adId)
        writer.endObject()
    }

    /**
     * Capacity 37: 21 for the prefix with its parenthesis, 15 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(RequestResponse)") }
}

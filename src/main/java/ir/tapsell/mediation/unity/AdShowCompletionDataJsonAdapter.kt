/*
 * Reads and writes AdShowCompletionData as JSON, mapping the two keys by index and passing each
 * value to an adapter Moshi supplies at construction. Both fields are required: a JSON null fails
 * at once, while a missing key fails only after the whole object has been read.
 */
package ir.tapsell.mediation.unity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import completion.CompletionState

class AdShowCompletionDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdShowCompletionData>() {

    private val options: Options = Options.of(
        "adId",
        "completionState"
    )

    private val adIdAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "adId")

    /**
     * This adapter comes from whatever Moshi has registered for CompletionState, so that type's
     * JSON form is decided outside this class.
     */
    private val completionStateAdapter: JsonAdapter<CompletionState> =
        moshi.adapter(CompletionState::class.java, emptySet(), "completionState")

    override fun fromJson(reader: JsonReader): AdShowCompletionData {
        var adId: String? = null
        var completionState: CompletionState? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> adId = adIdAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("adId", "adId", reader)
                1 -> completionState = completionStateAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("completionState", "completionState", reader)
                -1 -> {
                    // Unrecognised keys are skipped together with their values, so extra fields
                    // sent with the object are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The check order is adId, then completionState, so input with neither key reports adId.
        return AdShowCompletionData(
            adId = adId ?: throw Util.missingProperty("adId", "adId", reader),
            completionState = completionState ?: throw Util.missingProperty("completionState", "completionState", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AdShowCompletionData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("adId")
        adIdAdapter.toJson(writer, value.adId)
        writer.name("completionState")
        completionStateAdapter.toJson(writer, value.completionState)
        writer.endObject()
    }

    /**
     * Capacity 42 is 21 for the prefix with its parenthesis, 20 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(42) { append("GeneratedJsonAdapter(AdShowCompletionData)") }
}

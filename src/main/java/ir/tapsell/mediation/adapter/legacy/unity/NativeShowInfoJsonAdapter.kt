/*
 * Reads and writes NativeShowInfo as a JSON object with the fields requestId and content. Each
 * field's value is handled by an adapter taken from the Moshi instance at construction. fromJson
 * matches names against a fixed option list and builds the object only after the whole JSON object
 * is read, so field order in the input does not matter. toJson always writes both fields in the
 * same order.
 */
package ir.tapsell.mediation.adapter.legacy.unity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.LegacyNativeBannerContent

/**
 * [JsonAdapter] for [NativeShowInfo].
 */
internal class NativeShowInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NativeShowInfo>() {
    /**
     * selectName returns the index in this list, so index 0 and index 1 must stay in the order the
     * when branches in fromJson expect.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("requestId", "content")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "requestId"
    )

    private val contentAdapter: JsonAdapter<LegacyNativeBannerContent> = moshi.adapter(
        LegacyNativeBannerContent::class.java,
        emptySet(), "content"
    )

    override fun toString(): String {
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("NativeShowInfo").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): NativeShowInfo {
        reader.beginObject()
        var requestId: String? = null
        var content: LegacyNativeBannerContent? = null
        while (reader.hasNext()) {
            // An explicit JSON null for either field fails here at once, instead of later as a
            // missing property.
            when (reader.selectName(options)) {
                0 -> requestId = stringAdapter.fromJson(
                    reader
                ) ?: throw Util.unexpectedNull("requestId", "requestId", reader)
                1 -> content = contentAdapter.fromJson(
                    reader
                ) ?: throw Util.unexpectedNull("content", "content", reader)
                -1 -> {
                    // Unknown names give -1, and skipping both the name and its value lets extra
                    // fields pass without an error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field that never appeared is still null here and raises a missing-property error
        // naming that field.
        return NativeShowInfo(
            requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
            content = content ?: throw Util.missingProperty("content", "content", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NativeShowInfo?) {
        // A null value is rejected because this adapter only writes non-null objects.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, value.requestId)
        writer.name("content")
        contentAdapter.toJson(writer, value.content)
        writer.endObject()
    }
}

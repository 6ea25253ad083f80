/*
 * Converts BillboardNativeAdShowInfo to and from a JSON object with two required keys. fromJson
 * scans the keys once and hands the nested content object to whatever adapter Moshi returns for
 * BillboardNativeAdContent, so that adapter's own rules, such as a required adId, apply inside it.
 * toJson writes mediationAdId and then the nested content.
 */
package ir.tapsell.mediation.billboard.ad

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

internal class BillboardNativeAdShowInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BillboardNativeAdShowInfo>() {
    /**
     * selectName returns 0 for mediationAdId and 1 for content.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("mediationAdId", "content")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "mediationAdId")
    /**
     * The adapter is resolved once, at construction, and any exception it throws while reading
     * content leaves fromJson unchanged.
     */
    private val contentAdapter: JsonAdapter<BillboardNativeAdContent> = moshi.adapter(BillboardNativeAdContent::class.java,
        emptySet(), "content")

    override fun fromJson(reader: JsonReader): BillboardNativeAdShowInfo {
        var mediationAdId: String? = null
        var content: BillboardNativeAdContent? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    mediationAdId = stringAdapter.fromJson(reader)
                    if (mediationAdId == null) {
                        throw Util.unexpectedNull("mediationAdId", "mediationAdId", reader)
                    }
                }
                1 -> {
                    content = contentAdapter.fromJson(reader)
                    // As with mediationAdId, an explicit null fails here, while a missing key
                    // fails after the loop.
                    if (content == null) {
                        throw Util.unexpectedNull("content", "content", reader)
                    }
                }
                -1 -> {
                    // Unknown keys are dropped name and value together, since an unmatched
                    // selectName leaves the name unread.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in order, so with both keys missing, for example {}, the error names
        // mediationAdId and content is never checked.
        if (mediationAdId == null) {
            throw Util.missingProperty("mediationAdId", "mediationAdId", reader)
        }
        if (content == null) {
            throw Util.missingProperty("content", "content", reader)
        }
        return BillboardNativeAdShowInfo(mediationAdId = mediationAdId, content = content)
    }

    override fun toJson(writer: JsonWriter, value: BillboardNativeAdShowInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mediationAdId")
        stringAdapter.toJson(writer, value.mediationAdId)
        writer.name("content")
        contentAdapter.toJson(writer, value.content)
        writer.endObject()
    }

    /**
     * 47 is only the initial capacity of the builder.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("BillboardNativeAdShowInfo").append(')')
    }
}

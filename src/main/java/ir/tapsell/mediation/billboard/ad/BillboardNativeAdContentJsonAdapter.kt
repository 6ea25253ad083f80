/*
 * Reads and writes BillboardNativeAdContent as a JSON object through Moshi. fromJson walks the
 * keys once, matches each one by index against a prebuilt options table, and collects values in
 * locals before it builds the data class. toJson writes the six keys in a fixed order. adId goes
 * through the String adapter and is checked against null by hand, while the five optional fields
 * share a nullable adapter.
 */
package ir.tapsell.mediation.billboard.ad

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

internal class BillboardNativeAdContentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<BillboardNativeAdContent>() {
    /**
     * The key order fixes the indices that selectName returns, from adId as 0 to imageUrl as 5, so
     * any change here needs matching when branches below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("adId", "title", "description", "iconUrl", "callToActionText",
            "imageUrl")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "adId")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "title")

    override fun fromJson(reader: JsonReader): BillboardNativeAdContent {
        var adId: String? = null
        var title: String? = null
        var description: String? = null
        var iconUrl: String? = null
        var callToActionText: String? = null
        var imageUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means the key is not recognised; selectName does not consume such a name, so both
            // the name and its value are skipped and unknown keys are ignored instead of failing.
            when (reader.selectName(options)) {
                0 -> {
                    adId = stringAdapter.fromJson(reader)
                    // An explicit JSON null for adId fails here with unexpectedNull, which is kept
                    // apart from a missing key; a missing key fails only after the loop.
                    if (adId == null) {
                        throw Util.unexpectedNull("adId", "adId", reader)
                    }
                }
                1 -> {
                    // The optional fields accept JSON null, and for any field a repeated key
                    // overwrites the earlier value, so the last one wins.
                    title = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    description = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    iconUrl = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    callToActionText = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    imageUrl = nullableStringAdapter.fromJson(reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

            }
        }
        reader.endObject()
        // Reached when no adId key appeared at all; for example {"title":"x"} ends here with
        // missingProperty.
        if (adId == null) {
            throw Util.missingProperty("adId", "adId", reader)
        }
        return BillboardNativeAdContent(
            adId = adId,
            title = title,
            description = description,
            iconUrl = iconUrl,
            callToActionText = callToActionText,
            imageUrl = imageUrl
        )
    }

    override fun toJson(writer: JsonWriter, value: BillboardNativeAdContent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each optional field goes to the nullable adapter even when it is null; whether a null
        // pair appears in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("adId")
        stringAdapter.toJson(writer, value.adId)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("iconUrl")
        nullableStringAdapter.toJson(writer, value.iconUrl)
        writer.name("callToActionText")
        nullableStringAdapter.toJson(writer, value.callToActionText)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value.imageUrl)
        writer.endObject()
    }

    /**
     * 46 is only the initial capacity of the builder.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("BillboardNativeAdContent").append(')')
    }
}

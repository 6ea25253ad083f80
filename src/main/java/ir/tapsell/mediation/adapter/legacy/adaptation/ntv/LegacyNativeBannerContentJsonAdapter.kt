/*
 * Reads and writes the seven string fields by position. The names array, the options built from
 * it, the constructor call and the toJson list all share one order, so the index that selectName
 * returns is also the field's slot.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * [JsonAdapter] for [LegacyNativeBannerContent]; every field is a nullable string.
 */
internal class LegacyNativeBannerContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LegacyNativeBannerContent>() {
    /**
     * The order here fixes each field's index. Changing it without matching the constructor call
     * and the toJson list would put values into the wrong fields.
     */
    private val names = arrayOf(
        "adId", "title", "description", "iconUrl", "callToActionText", "portraitImageUrl", "landscapeImageUrl"
    )
    private val options: JsonReader.Options = JsonReader.Options.of(*names)

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "adId")

    override fun toString(): String = "GeneratedJsonAdapter(LegacyNativeBannerContent)"

    override fun fromJson(reader: JsonReader): LegacyNativeBannerContent {
        // Keys absent from the JSON leave their slot null. For example, {"title":"X","x":1} fills
        // slot 1 with X, skips x and leaves the other six slots null.
        val values = arrayOfNulls<String>(names.size)
        reader.beginObject()
        while (reader.hasNext()) {
            when (val index = reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                else -> values[index] = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return LegacyNativeBannerContent(values[0], values[1], values[2], values[3], values[4], values[5], values[6])
    }

    override fun toJson(writer: JsonWriter, value: LegacyNativeBannerContent?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // This list follows the order of names, so each value is written under its own key.
        listOf(
            value.adId, value.title, value.description, value.iconUrl, value.callToActionText,
            value.portraitImageUrl, value.landscapeImageUrl
        ).forEachIndexed { index, field ->
            writer.name(names[index])
            stringAdapter.toJson(writer, field)
        }
        writer.endObject()
    }
}

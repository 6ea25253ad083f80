/*
 * Moshi adapter that reads and writes AdRequest.Banner as a JSON object with zoneId and
 * bannerSize. Reading walks the object once, matches each name against a prebuilt options table
 * and hands each value to a field adapter taken from the Moshi instance. Writing emits both fields
 * in the same order. Both fields are required and must not be null.
 */
package ir.tapsell.mediation.billboard.ad.load

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ad.request.BannerSize

@Suppress("unused", "DEPRECATION", "ClassName", "REDUNDANT_PROJECTION",
    "RedundantExplicitType", "LocalVariableName", "RedundantVisibilityModifier",
    "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
public class AdRequest_BannerJsonAdapter(moshi: Moshi) : JsonAdapter<AdRequest.Banner>() {
    /**
     * The order of the names sets the indices selectName returns: zoneId is 0, bannerSize is 1,
     * and any other name is -1.
     */
    public val options: JsonReader.Options = JsonReader.Options.of("zoneId", "bannerSize")

    public val zoneIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "zoneId")

    public val bannerSizeAdapter: JsonAdapter<BannerSize> = moshi.adapter(BannerSize::class.java, emptySet(),
        "bannerSize")

    /**
     * 38 is the exact length of the text: 21 for the prefix, 16 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("AdRequest.Banner").append(')') }

    override fun fromJson(reader: JsonReader): AdRequest.Banner {
        var zoneId: String? = null
        var bannerSize: BannerSize? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws at once, while an absent field is only caught after
                // the loop.
                0 -> zoneId = zoneIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId", reader)
                1 -> bannerSize = bannerSizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bannerSize", "bannerSize",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name and its value are both consumed, so extra fields from newer
                    // payloads do not break parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing field throws here. A repeated field keeps its last value, so zoneId "a"
        // followed by zoneId "b" yields "b".
        return AdRequest.Banner(
            zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
            bannerSize = bannerSize ?: throw Util.missingProperty("bannerSize", "bannerSize", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AdRequest.Banner?) {
        if (value_ == null) {
            // Null is rejected instead of being written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("zoneId")
        this.zoneIdAdapter.toJson(writer, value_.zoneId)
        writer.name("bannerSize")
        this.bannerSizeAdapter.toJson(writer, value_.bannerSize)
        writer.endObject()
    }
}

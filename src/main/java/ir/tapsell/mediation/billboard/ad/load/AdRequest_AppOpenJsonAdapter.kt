package ir.tapsell.mediation.billboard.ad.load

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused", "DEPRECATION", "ClassName", "REDUNDANT_PROJECTION",
    "RedundantExplicitType", "LocalVariableName", "RedundantVisibilityModifier",
    "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
public class AdRequest_AppOpenJsonAdapter(moshi: Moshi) : JsonAdapter<AdRequest.AppOpen>() {
    /**
     * Only zoneId is known, and its index 0 matches the single branch in fromJson.
     */
    public val options: JsonReader.Options = JsonReader.Options.of("zoneId")

    public val zoneIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "zoneId")

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("AdRequest.AppOpen").append(')') }

    /**
     * Unknown keys are skipped. A JSON null zoneId throws at once, and an absent one throws after
     * the object closes.
     */
    override fun fromJson(reader: JsonReader): AdRequest.AppOpen {
        var zoneId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> zoneId = zoneIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checked after endObject, so zoneId may appear anywhere among the keys.
        return AdRequest.AppOpen(
            zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader)
        )
    }

    /**
     * Writes only zoneId. A null value is rejected rather than written.
     */
    override fun toJson(writer: JsonWriter, value_: AdRequest.AppOpen?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("zoneId")
        this.zoneIdAdapter.toJson(writer, value_.zoneId)
        writer.endObject()
    }
}

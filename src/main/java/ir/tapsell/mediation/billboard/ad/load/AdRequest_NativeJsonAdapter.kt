/*
 * Moshi adapter for AdRequest.Native, mapping it to a JSON object with one required zoneId field.
 * Reading loops over every name and keeps only zoneId, delegating it to a String adapter from
 * Moshi and discarding other entries. Writing emits just zoneId.
 */
package ir.tapsell.mediation.billboard.ad.load

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused", "DEPRECATION", "ClassName", "REDUNDANT_PROJECTION",
    "RedundantExplicitType", "LocalVariableName", "RedundantVisibilityModifier",
    "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
public class AdRequest_NativeJsonAdapter(moshi: Moshi) : JsonAdapter<AdRequest.Native>() {
    /**
     * Index 0 is zoneId, and names outside the table select -1.
     */
    public val options: JsonReader.Options = JsonReader.Options.of("zoneId")

    public val zoneIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "zoneId")

    /**
     * 38 matches the text exactly: the 21-character prefix, the 16-character class name and 1
     * closing character.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("AdRequest.Native").append(')') }

    override fun fromJson(reader: JsonReader): AdRequest.Native {
        var zoneId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present but null zoneId throws unexpectedNull right away.
                0 -> zoneId = zoneIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown entries are dropped whole so the loop stays aligned on the next
                    // name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If zoneId never appeared, missingProperty is thrown. For duplicates, the last value
        // wins.
        return AdRequest.Native(
            zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AdRequest.Native?) {
        // Writing null throws instead of producing a JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("zoneId")
        this.zoneIdAdapter.toJson(writer, value_.zoneId)
        writer.endObject()
    }
}

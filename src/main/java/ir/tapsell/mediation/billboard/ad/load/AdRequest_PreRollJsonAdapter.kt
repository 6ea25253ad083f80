/*
 * Moshi adapter for AdRequest.PreRoll as a JSON object holding one required zoneId string. Reading
 * scans all names, passes a matching value to a String adapter obtained from Moshi and skips the
 * rest. Writing emits zoneId alone.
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
public class AdRequest_PreRollJsonAdapter(moshi: Moshi) : JsonAdapter<AdRequest.PreRoll>() {
    /**
     * zoneId gets index 0, and any other key gets -1.
     */
    public val options: JsonReader.Options = JsonReader.Options.of("zoneId")

    public val zoneIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "zoneId")

    /**
     * 39 equals 21 for the prefix, 17 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("AdRequest.PreRoll").append(')') }

    override fun fromJson(reader: JsonReader): AdRequest.PreRoll {
        var zoneId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for zoneId is an error, not an absent value.
                0 -> zoneId = zoneIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both name and value lets payloads carry extra keys safely.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent zoneId fails here. With {"zoneId":"a","zoneId":"b"} the request gets "b".
        return AdRequest.PreRoll(
            zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AdRequest.PreRoll?) {
        // Callers needing null output must wrap this adapter in nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("zoneId")
        this.zoneIdAdapter.toJson(writer, value_.zoneId)
        writer.endObject()
    }
}

/*
 * Reads and writes UrlCallbackReport as JSON with Moshi, mapping the JSON key suggestionId to the
 * adId property. Reading walks the object once, filling locals by option index and skipping
 * unknown keys. A bitmask records whether message was present, and that decides between the plain
 * constructor and the reflective defaults constructor. Writing emits all four keys in a fixed
 * order.
 */
package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UrlCallbackReportJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UrlCallbackReport>() {
    /**
     * The index order here is what selectName returns, so the when branches in fromJson must
     * follow it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "suggestionId",
        "tag",
        "success",
        "message"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "adId")

    private val successAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
            emptySet(), "success")

    private val messageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "message")

    /**
     * Looked up the first time the defaults path runs and reused after that; two threads racing
     * here simply both look it up.
     */
    @Volatile
    private var cachedConstructor: Constructor<UrlCallbackReport>? = null

    /**
     * "GeneratedJsonAdapter(" is 21 characters, "UrlCallbackReport" is 17 and ")" is 1, so the
     * capacity of 39 fits exactly.
     */
    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("UrlCallbackReport").append(')') }

    override fun fromJson(reader: JsonReader): UrlCallbackReport {
        var adId: String? = null
        var tag: String? = null
        var success: Boolean? = null
        var message: String? = null
        // All bits set means every defaultable parameter uses its default; reading message clears
        // bit 3 (value 8), giving -1 and -9 = -9.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a required field fails here, while a field that is
                // absent fails later with missingProperty.
                0 -> adId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adId",
                        "suggestionId", reader)
                1 -> tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag",
                        reader)
                2 -> {
                    success = successAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
                            "success", reader)
                }
                3 -> {
                    message = messageAdapter.fromJson(reader)
                    mask0 = mask0 and -9
                }
            }
        }
        reader.endObject()
        // A value of -9 means message was read, so every value is known and the ordinary
        // constructor is used.
        if (mask0 == -9) {
            return UrlCallbackReport(
                adId = adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
                tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
                success = success ?: throw Util.missingProperty("success", "success", reader),
                message = message
            )
        } else {
            // Without message, the synthetic constructor takes the mask as an extra int plus a
            // marker, and the set bit 3 makes it use the declared default for message.
            val localConstructor = this.cachedConstructor ?: UrlCallbackReport::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)!!.also { this.cachedConstructor = it }
            return localConstructor.newInstance(
                adId ?: throw Util.missingProperty("adId", "suggestionId", reader),
                tag ?: throw Util.missingProperty("tag", "tag", reader),
                success ?: throw Util.missingProperty("success", "success", reader),
                message,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: UrlCallbackReport?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("suggestionId")
        stringAdapter.toJson(writer, value.adId)
        writer.name("tag")
        stringAdapter.toJson(writer, value.tag)
        writer.name("success")
        successAdapter.toJson(writer, value.success)
        // The message key is written even when the value is null; whether the pair is kept depends
        // on the writer's serializeNulls setting.
        writer.name("message")
        messageAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}

/*
 * Decodes a Waterfall from its four keys in any order and skips unknown keys. Every key is
 * required, and missing and null values are reported differently. Encoding writes the keys in
 * declaration order and rejects a null waterfall.
 */
package ir.tapsell.mediation.ad.waterfall

import adtype.AdRequestCallback
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig

class WaterfallJsonAdapter(moshi: Moshi) : JsonAdapter<Waterfall>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "zoneId", "type", "adNetworkConfigs")

    /**
     * The third argument names the property in Moshi's error messages. One string adapter serves
     * both id and zoneId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val typeAdapter: JsonAdapter<AdRequestCallback> = moshi.adapter(AdRequestCallback::class.java, emptySet(), "type")

    private val configsAdapter: JsonAdapter<List<AdNetworkAdConfig>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AdNetworkAdConfig::class.java), emptySet(), "adNetworkConfigs")

    override fun fromJson(reader: JsonReader): Waterfall {
        var id: String? = null
        var zoneId: String? = null
        var type: AdRequestCallback? = null
        var configs: List<AdNetworkAdConfig>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for an unknown key. These
            // branches therefore cover every result without an else.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId", reader)
                2 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                // An explicit null list throws, but an empty array is accepted and gives a
                // waterfall with no ad network configs.
                3 -> configs = configsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adNetworkConfigs", "adNetworkConfigs", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key never seen throws missingProperty here. A key present with a null value has
        // already thrown unexpectedNull while it was read.
        return Waterfall(
            id ?: throw Util.missingProperty("id", "id", reader),
            zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
            type ?: throw Util.missingProperty("type", "type", reader),
            configs ?: throw Util.missingProperty("adNetworkConfigs", "adNetworkConfigs", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Waterfall?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("zoneId")
        stringAdapter.toJson(writer, value.zoneId)
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("adNetworkConfigs")
        configsAdapter.toJson(writer, value.adNetworkConfigs)
        writer.endObject()
    }

    /**
     * This label identifies the adapter when Moshi prints it.
     */
    override fun toString(): String = "GeneratedJsonAdapter(Waterfall)"
}

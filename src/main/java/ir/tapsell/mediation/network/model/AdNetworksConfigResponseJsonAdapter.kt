/*
 * Moshi adapter for AdNetworksConfigResponse that reads the adNets array through a list adapter.
 * It rejects JSON where that key is absent or null, and it skips unknown keys.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AdNetworksConfigResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdNetworksConfigResponse>() {

    /**
     * selectName returns index 0 for adNets and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adNets")

    private val adNetworksAdapter: JsonAdapter<List<RawAdNetworkConfig>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, RawAdNetworkConfig::class.java),
        emptySet(),
        "adNetworks"
    )

    override fun fromJson(reader: JsonReader): AdNetworksConfigResponse {
        var adNetworks: List<RawAdNetworkConfig>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here instead of leaving the list unset.
                0 -> adNetworks =
                    adNetworksAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "adNetworks",
                        "adNets",
                        reader
                    )
                -1 -> {
                    // Skipping both the name and the value keeps the reader aligned on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If adNets never appeared, as with the input {}, this throws a missing-property error.
        return AdNetworksConfigResponse(
            adNetworks = adNetworks ?: throw Util.missingProperty(
                "adNetworks",
                "adNets",
                reader
            )
        )
    }

    /**
     * Null input throws, so callers that need nulls wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: AdNetworksConfigResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adNets")
        adNetworksAdapter.toJson(writer, value_.adNetworks)
        writer.endObject()
    }

    /**
     * The 46 is only the builder's starting capacity.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("AdNetworksConfigResponse").append(')')
    }
}

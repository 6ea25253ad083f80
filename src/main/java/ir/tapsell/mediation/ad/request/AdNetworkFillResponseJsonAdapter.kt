/*
 * Reads a fill response key by key in any order and fills in the data class defaults for keys that
 * are absent. It writes every field back out and nests sub-network responses through a list
 * adapter for this same type, so responses can nest to any depth.
 */
package ir.tapsell.mediation.ad.request

import ad.request.FillStatus
import app.util.Duration
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/** The adapter Moshi finds by name for AdNetworkFillResponse (Fill and Refill reports). */
class AdNetworkFillResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AdNetworkFillResponse>() {
    private val options = JsonReader.Options.of("name", "status", "duration", "errorMessage", "subNetworksResponse")
    private val stringAdapter = moshi.adapter(String::class.java)
    private val statusAdapter = moshi.adapter(FillStatus::class.java)
    private val durationAdapter = moshi.adapter(Duration::class.java)
    /**
     * The list's elements are AdNetworkFillResponse, the type this adapter serves, so the nested
     * adapter is requested from Moshi on first use instead of while this one is being constructed.
     */
    private val listAdapter by lazy {
        moshi.adapter<List<AdNetworkFillResponse>>(Types.newParameterizedType(List::class.java, AdNetworkFillResponse::class.java))
    }

    override fun fromJson(reader: JsonReader): AdNetworkFillResponse {
        var name: String? = null
        // These starting values match the data class defaults, so a report without status,
        // duration, errorMessage or subNetworksResponse decodes the same as the Kotlin constructor
        // would build it.
        var status = FillStatus.UNKNOWN
        var duration: Duration? = null
        var errorMessage: String? = null
        var subNetworks: List<AdNetworkFillResponse> = emptyList()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Name is the only required key: an explicit null throws here, and an absent key
                // throws missingProperty once the object ends.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                2 -> duration = durationAdapter.nullSafe().fromJson(reader)
                3 -> errorMessage = stringAdapter.nullSafe().fromJson(reader)
                // An explicit null list becomes an empty list instead of failing, so
                // {"name":"a","subNetworksResponse":null} decodes with no sub-networks.
                4 -> subNetworks = listAdapter.fromJson(reader) ?: emptyList()
                else -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        return AdNetworkFillResponse(name ?: throw Util.missingProperty("name", "name", reader), status, duration, errorMessage, subNetworks)
    }

    override fun toJson(writer: JsonWriter, value: AdNetworkFillResponse?) {
        // A null response is written as JSON null instead of throwing, so it can appear inside a
        // list.
        if (value == null) { writer.nullValue(); return }
        writer.beginObject()
        writer.name("name"); stringAdapter.toJson(writer, value.name)
        writer.name("status"); statusAdapter.toJson(writer, value.status)
        writer.name("duration"); durationAdapter.nullSafe().toJson(writer, value.duration)
        writer.name("errorMessage"); stringAdapter.nullSafe().toJson(writer, value.errorMessage)
        writer.name("subNetworksResponse"); listAdapter.toJson(writer, value.subNetworksResponse)
        writer.endObject()
    }
}

/*
 * Converts AdFillInfo to and from a JSON object with Moshi. fromJson reads names in any order,
 * maps each to an index through the options table, delegates the value to a per-type adapter and
 * skips unknown names. It then builds AdFillInfo, throwing when a required field is null or
 * absent. toJson writes all nine fields in a fixed order using the same adapters, and rejects a
 * null value.
 */
package ir.tapsell.mediation.ad

import app.util.Duration
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.ConnectionType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import adtype.AdRequestCallback

/**
 * [JsonAdapter] for [AdFillInfo].
 */
@Suppress("UNCHECKED_CAST", "ConvertToStringTemplate", "unused", "SpellCheckingInspection")
class AdFillInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AdFillInfo>() {
    /**
     * Field names in index order; selectName returns a position in this list, so the numbers in
     * fromJson's when must stay in step with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("requestId", "zoneId", "waterfallId",
    "type", "adNetwork", "subNetwork", "requestResponseLatency", "connectionType", "options")

    /**
     * A single String adapter is reused for requestId, zoneId and waterfallId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
    "requestId")

    private val adTypeAdapter: JsonAdapter<AdRequestCallback> =
            moshi.adapter(AdRequestCallback::class.java, emptySet(), "type")

    private val adNetworkAdapter: JsonAdapter<AdNetwork.Name> =
            moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")

    /**
     * A separate handle for subNetwork, the only field allowed to be null when read or written.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "subNetwork")

    private val timeAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java,
            emptySet(), "requestResponseLatency")

    private val networkTypeAdapter: JsonAdapter<ConnectionType> =
            moshi.adapter(ConnectionType::class.java, emptySet(), "connectionType")

    private val adOptionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(AdOptions::class.java,
            emptySet(), "options")

    override fun toString(): String = buildString(capacity = 32) {
            append("GeneratedJsonAdapter(").append("AdFillInfo").append(')') }

    /**
     * Each field goes into a nullable local, so names may arrive in any order; if a name repeats,
     * the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): AdFillInfo {
        var requestId: String? = null
        var zoneId: String? = null
        var waterfallId: String? = null
        var type: AdRequestCallback? = null
        var adNetwork: AdNetwork.Name? = null
        var subNetwork: String? = null
        var requestResponseLatency: Duration? = null
        var connectionType: ConnectionType? = null
        var options_: AdOptions? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit JSON null for any required field throws at once through
                // Util.unexpectedNull, naming the property and the reader path.
                0 -> requestId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId",
                    "requestId", reader)

                1 -> zoneId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId",
                    "zoneId", reader)

                2 -> waterfallId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfallId",
                    "waterfallId", reader)

                3 -> type = this.adTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                    "type", reader)

                4 -> adNetwork = this.adNetworkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adNetwork",
                    "adNetwork", reader)

                // subNetwork stays null whether the JSON value is null or the name never appears.
                5 -> subNetwork = this.nullableStringAdapter.fromJson(reader)
                6 -> requestResponseLatency = this.timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestResponseLatency",
                        "requestResponseLatency", reader)

                7 -> connectionType = this.networkTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("connectionType",
                        "connectionType", reader)

                // The local is named options_ so it does not clash with the options table, and
                // that name is the property the error reports.
                8 -> options_ = this.adOptionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("options_",
                    "options", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checked only after the object closes: any required field that was never seen throws
        // Util.missingProperty. For example, JSON with no "zoneId" fails here even if every other
        // field is valid.
        return AdFillInfo(
            requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
            zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
            waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
            subNetwork = subNetwork,
            requestResponseLatency = requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
            connectionType = connectionType ?: throw Util.missingProperty("connectionType", "connectionType", reader),
            options = options_ ?: throw Util.missingProperty("options_", "options", reader))
    }

    override fun toJson(writer: JsonWriter, value: AdFillInfo?) {
        // A null value throws NullPointerException instead of writing JSON null; Moshi's
        // nullSafe() wrapper is what handles null values.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        // The output order is fixed and independent of the order in which the object was read.
        writer.beginObject()
        with(writer) {
            name("requestId")
            stringAdapter.toJson(this, value.requestId)
            name("zoneId")
            stringAdapter.toJson(this, value.zoneId)
            name("waterfallId")
            stringAdapter.toJson(this, value.waterfallId)
            name("type")
            adTypeAdapter.toJson(this, value.type)
            name("adNetwork")
            adNetworkAdapter.toJson(this, value.adNetwork)
            name("subNetwork")
            // The name is always emitted, but whether a null subNetwork appears in the output
            // depends on the writer's null-serialization setting.
            nullableStringAdapter.toJson(this, value.subNetwork)
            name("requestResponseLatency")
            timeAdapter.toJson(this, value.requestResponseLatency)
            name("connectionType")
            networkTypeAdapter.toJson(this, value.connectionType)
            name("options")
            adOptionsAdapter.toJson(this, value.options)
        }
        writer.endObject()
    }
}

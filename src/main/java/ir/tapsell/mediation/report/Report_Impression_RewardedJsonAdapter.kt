/*
 * Converts Report.Impression.Rewarded to and from JSON objects with Moshi, handing each field to a
 * per-type adapter built once in the constructor. Reading gathers the twelve keys into locals and
 * rejects explicit nulls for most of them. It then builds the object through either the primary
 * constructor or Kotlin's synthetic defaults constructor, chosen by a bitmask that records whether
 * privacySettings appeared. time and id are assigned to the built object afterwards. Writing emits
 * all twelve keys in one fixed order.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.ConnectionType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.time.DeviceTimeInfo
import ir.tapsell.mediation.network.model.PrivacySettings
import java.lang.reflect.Constructor
import app.util.Duration

class Report_Impression_RewardedJsonAdapter(moshi: Moshi) : JsonAdapter<Report.Impression.Rewarded>() {
    @Volatile
    var constructorRef: Constructor<Report.Impression.Rewarded>? = null

    /**
     * selectName returns a key's position in this list, and the when branches in fromJson depend
     * on that order, so adding or moving a name means renumbering those branches.
     */
    val options = JsonReader.Options.of(
        "requestId",
        "waterfallId",
        "zoneId",
        "configId",
        "connection",
        "adNetwork",
        "subNetwork",
        "requestResponseLatency",
        "deviceTimeInfo",
        "privacySettings",
        "time",
        "id"
    )
    /**
     * Shared by requestId, waterfallId, zoneId, configId and id.
     */
    val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "requestId")
    val connectionTypeAdapter =
        moshi.adapter<ConnectionType>(ConnectionType::class.java, emptySet(), "connectionType")
    val adNetworkAdapter =
        moshi.adapter<AdNetwork.Name>(AdNetwork.Name::class.java, emptySet(), "adNetwork")
    val subNetworkAdapter =
        moshi.adapter<String?>(String::class.java, emptySet(), "subNetwork")
    /**
     * Shared by requestResponseLatency and time.
     */
    val timeAdapter = moshi.adapter<Duration>(Duration::class.java, emptySet(), "requestResponseLatency")
    val deviceTimeInfoAdapter =
        moshi.adapter<DeviceTimeInfo>(DeviceTimeInfo::class.java, emptySet(), "deviceTimeInfo")
    val privacySettingsAdapter = moshi.adapter<PrivacySettings>(
        PrivacySettings::class.java, emptySet(),
        "privacySettings"
    )

    override fun fromJson(reader: JsonReader): Report.Impression.Rewarded? {
        reader.beginObject()
        // Each bit set to 1 tells the synthetic constructor to use that parameter's declared
        // default; starting at -1 sets every bit.
        var mask = -1
        var requestId: String? = null
        var waterfallId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connection: ConnectionType? = null
        var adNetwork: AdNetwork.Name? = null
        var subNetwork: String? = null
        var requestResponseLatency: Duration? = null
        var deviceTimeInfo: DeviceTimeInfo? = null
        var privacySettings: PrivacySettings? = null
        var time: Duration? = null
        var id: String? = null

        while (reader.hasNext()) {
            // A key that is not in options yields -1; its name and value are both skipped, so
            // unknown keys never fail the parse.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws here, while an absent key is only caught later
                    // by missingProperty when the object is built.
                    requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "requestId", "requestId", reader
                    )
                }
                1 -> {
                    waterfallId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "waterfallId", "waterfallId", reader
                    )
                }
                2 -> {
                    zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "zoneId", "zoneId", reader
                    )
                }
                3 -> {
                    configId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "configId", "configId", reader
                    )
                }
                4 -> {
                    // The JSON key is "connection", but errors report the property as
                    // connectionType.
                    connection = connectionTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "connectionType", "connection", reader
                    )
                }
                // No null check here, so a JSON null leaves adNetwork null.
                5 -> adNetwork = adNetworkAdapter.fromJson(reader)
                6 -> subNetwork = subNetworkAdapter.fromJson(reader)
                7 -> requestResponseLatency = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "requestResponseLatency", "requestResponseLatency", reader
                )
                8 -> deviceTimeInfo = deviceTimeInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "deviceTimeInfo", "deviceTimeInfo", reader
                )
                9 -> {
                    privacySettings = privacySettingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "privacySettings", "privacySettings", reader
                    )
                    // Clear the bit of the defaulted privacySettings parameter
                    mask = mask and 512.inv()
                }
                // time and id are not constructor parameters; they are kept here and set on the
                // object after construction.
                10 -> time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "time", "time", reader
                )
                11 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id", "id", reader
                )
            }
        }

        reader.endObject()
        // All defaulted parameters present: call the primary constructor directly
        val result = if (mask == -513) {
            Report.Impression.Rewarded(
                requestId ?: throw Util.missingProperty(
                    "requestId", "requestId", reader
                ),
                waterfallId ?: throw Util.missingProperty(
                    "waterfallId", "waterfallId", reader
                ),
                zoneId ?: throw Util.missingProperty(
                    "zoneId", "zoneId", reader
                ),
                configId ?: throw Util.missingProperty(
                    "configId", "configId", reader
                ),
                connection ?: throw Util.missingProperty(
                    "connectionType", "connection", reader
                ),
                adNetwork,
                subNetwork,
                requestResponseLatency ?: throw Util.missingProperty(
                    "requestResponseLatency", "requestResponseLatency", reader
                ),
                deviceTimeInfo ?: throw Util.missingProperty(
                    "deviceTimeInfo", "deviceTimeInfo", reader
                ),
                privacySettings as PrivacySettings
            )
        } else {
            // Signature of Kotlin's synthetic defaults constructor: the ten parameters, then the
            // int mask and the marker type, for which null is passed.
            val constructor = this.constructorRef ?: Report.Impression.Rewarded::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, ConnectionType::class.java, AdNetwork.Name::class.java, String::class.java, Duration::class.java, DeviceTimeInfo::class.java, PrivacySettings::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Reached when privacySettings is absent; mask is still -1, so the constructor
            // computes privacySettings from its default and ignores the null passed for it.
            constructor.newInstance(
                requestId ?: throw Util.missingProperty(
                    "requestId", "requestId", reader
                ),
                waterfallId ?: throw Util.missingProperty(
                    "waterfallId", "waterfallId", reader
                ),
                zoneId ?: throw Util.missingProperty(
                    "zoneId", "zoneId", reader
                ),
                configId ?: throw Util.missingProperty(
                    "configId", "configId", reader
                ),
                connection ?: throw Util.missingProperty(
                    "connectionType", "connection", reader
                ),
                adNetwork,
                subNetwork,
                requestResponseLatency ?: throw Util.missingProperty(
                    "requestResponseLatency", "requestResponseLatency", reader
                ),
                deviceTimeInfo ?: throw Util.missingProperty(
                    "deviceTimeInfo", "deviceTimeInfo", reader
                ),
                privacySettings,
                mask,
                null
            )
        }
        // An absent time or id keeps whatever value the constructor gave the object, so these two
        // keys are optional in the JSON.
        result.time = time ?: result.time
        result.id = id ?: result.id
        return result
    }

    /**
     * Writes every key, including optional ones, in the same order as options; the JSON names
     * match what fromJson reads, such as "connection" for connectionType.
     */
    override fun toJson(writer: JsonWriter, value_: Report.Impression.Rewarded?) {
        // A null value throws; wrapping this adapter with nullSafe makes it write a JSON null.
        value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, value_.requestId)
        writer.name("waterfallId")
        stringAdapter.toJson(writer, value_.waterfallId)
        writer.name("zoneId")
        stringAdapter.toJson(writer, value_.zoneId)
        writer.name("configId")
        stringAdapter.toJson(writer, value_.configId)
        writer.name("connection")
        connectionTypeAdapter.toJson(writer, value_.connectionType)
        writer.name("adNetwork")
        adNetworkAdapter.toJson(writer, value_.adNetwork)
        writer.name("subNetwork")
        subNetworkAdapter.toJson(writer, value_.subNetwork)
        writer.name("requestResponseLatency")
        timeAdapter.toJson(writer, value_.requestResponseLatency)
        writer.name("deviceTimeInfo")
        deviceTimeInfoAdapter.toJson(writer, value_.deviceTimeInfo)
        writer.name("privacySettings")
        privacySettingsAdapter.toJson(writer, value_.privacySettings)
        writer.name("time")
        timeAdapter.toJson(writer, value_.time)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    override fun toString(): String {
        // 48 is only the initial buffer capacity; the text can be any length.
        return buildString(48) {
            append("GeneratedJsonAdapter(")
            append("Report.Impression.Rewarded")
            append(')')
        }
    }
}

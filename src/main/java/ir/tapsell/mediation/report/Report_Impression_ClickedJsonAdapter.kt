/*
 * Converts Report.Impression.Clicked reports to and from JSON objects with Moshi. The constructor
 * fetches one child adapter per field type from the Moshi instance, and both directions share
 * them. fromJson reads the twelve known names in any order and skips all others. Only after the
 * object closes does it check the required fields, then builds the report through either the
 * primary constructor or a cached reflective defaults constructor, chosen by a bit mask, and
 * finally assigns time and id. toJson writes all twelve names back in a fixed order.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import ir.tapsell.mediation.ConnectionType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.time.DeviceTimeInfo
import ir.tapsell.mediation.network.model.PrivacySettings
import java.lang.reflect.Constructor
import app.util.Duration

/**
 * Keeps no per-call state beyond the child adapters and the cached constructor, so one instance
 * can serve repeated reads and writes. The JSON key for connectionType is "connection"; every
 * other key matches its property name.
 */
class Report_Impression_ClickedJsonAdapter(moshi: Moshi) :
    JsonAdapter<Report.Impression.Clicked>() {

    /**
     * selectName returns an index into this list, and the when branches in fromJson depend on that
     * order: "connection" is 4 and "id" is 11. Inserting or reordering a name shifts every branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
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
     * Shared by requestId, waterfallId, zoneId, configId and id; the callers reject a null result
     * themselves.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "requestId"
    )

    private val connectionTypeAdapter: JsonAdapter<ConnectionType> = moshi.adapter(
        ConnectionType::class.java,
        emptySet(),
        "connectionType"
    )

    private val adNetworkAdapter: JsonAdapter<AdNetwork.Name?> = moshi.adapter(
        AdNetwork.Name::class.java,
        emptySet(),
        "adNetwork"
    )

    private val subNetworkAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "subNetwork"
    )

    /**
     * Also used for time, since both fields are Duration.
     */
    private val timeAdapter: JsonAdapter<Duration> = moshi.adapter(
        Duration::class.java,
        emptySet(),
        "requestResponseLatency"
    )

    private val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo> = moshi.adapter(
        DeviceTimeInfo::class.java,
        emptySet(),
        "deviceTimeInfo"
    )

    private val privacySettingsAdapter: JsonAdapter<PrivacySettings?> = moshi.adapter(
        PrivacySettings::class.java,
        emptySet(),
        "privacySettings"
    )

    @Volatile
    private var constructorRef: Constructor<Report.Impression.Clicked>? = null

    /**
     * The capacity of 47 is exactly the length of the fixed text.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(Report.Impression.Clicked)")
    }

    override fun fromJson(reader: JsonReader): Report.Impression.Clicked {
        // Bit 9 (0x200) stands for privacySettings. It starts set and is cleared only when a
        // non-null value for that key is read, so after the loop -1 means "use the default" and
        // -513 means "value supplied".
        var mask = -1
        // Each local stays null until its key is seen; a repeated key overwrites the earlier
        // value.
        var requestId: String? = null
        var waterfallId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connectionType: ConnectionType? = null
        var adNetwork: AdNetwork.Name? = null
        var subNetwork: String? = null
        var requestResponseLatency: Duration? = null
        var deviceTimeInfo: DeviceTimeInfo? = null
        var privacySettings: PrivacySettings? = null
        var time: Duration? = null
        var id: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a required field fails here at once with unexpectedNull,
                    // naming both the property and the JSON key. An absent key is caught only
                    // after the loop.
                    requestId = stringAdapter.fromJson(reader)
                    if (requestId == null) {
                        throw unexpectedNull(
                            "requestId", "requestId", reader
                        )
                    }
                }

                1 -> {
                    waterfallId = stringAdapter.fromJson(reader)
                    if (waterfallId == null) {
                        throw unexpectedNull(
                            "waterfallId", "waterfallId", reader
                        )
                    }
                }

                2 -> {
                    zoneId = stringAdapter.fromJson(reader)
                    if (zoneId == null) {
                        throw unexpectedNull(
                            "zoneId", "zoneId", reader
                        )
                    }
                }

                3 -> {
                    configId = stringAdapter.fromJson(reader)
                    if (configId == null) {
                        throw unexpectedNull(
                            "configId", "configId", reader
                        )
                    }
                }

                4 -> {
                    connectionType = connectionTypeAdapter.fromJson(reader)
                    if (connectionType == null) {
                        // The error names the Kotlin property connectionType but the JSON key
                        // connection.
                        throw unexpectedNull(
                            "connectionType", "connection", reader
                        )
                    }
                }

                // No null check, so a JSON null and an absent key both leave adNetwork null;
                // subNetwork behaves the same.
                5 -> adNetwork = adNetworkAdapter.fromJson(reader)

                6 -> {
                    subNetwork = subNetworkAdapter.fromJson(reader)
                }

                7 -> {
                    requestResponseLatency = timeAdapter.fromJson(reader)
                    if (requestResponseLatency == null) {
                        throw unexpectedNull(
                            "requestResponseLatency",
                            "requestResponseLatency",
                            reader
                        )
                    }
                }

                8 -> {
                    deviceTimeInfo = deviceTimeInfoAdapter.fromJson(reader)
                    if (deviceTimeInfo == null) {
                        throw unexpectedNull(
                            "deviceTimeInfo",
                            "deviceTimeInfo",
                            reader
                        )
                    }
                }

                9 -> {
                    privacySettings = privacySettingsAdapter.fromJson(reader)
                    if (privacySettings == null) {
                        throw unexpectedNull(
                            "privacySettings",
                            "privacySettings",
                            reader
                        )
                    }
                    // For example, -1 and 0x200.inv() gives -513, the value tested after the loop.
                    mask = mask and 0x200.inv()
                }

                10 -> {
                    // time is not a constructor argument; the parsed value is applied to the built
                    // object at the end.
                    time = timeAdapter.fromJson(reader)
                    if (time == null) {
                        throw unexpectedNull(
                            "time", "time", reader
                        )
                    }
                }

                11 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw unexpectedNull(
                            "id", "id", reader
                        )
                    }
                }

                -1 -> {
                    // An unknown key returns -1, and both its name and its value are consumed so
                    // the reader stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Required fields are checked only past this point, so their position in the JSON object
        // never matters; an absent one throws missingProperty.
        reader.endObject()

        // Only the defaulted privacySettings was read: the primary constructor can be used directly.
        return if (mask == -513) {
            // Both branches check the same required set; adNetwork and subNetwork pass through
            // unchecked.
            if (requestId == null) throw missingProperty("requestId", "requestId", reader)
            if (waterfallId == null) throw missingProperty("waterfallId", "waterfallId", reader)
            if (zoneId == null) throw missingProperty("zoneId", "zoneId", reader)
            if (configId == null) throw missingProperty("configId", "configId", reader)
            if (connectionType == null) throw missingProperty(
                "connectionType",
                "connection",
                reader
            )
            if (requestResponseLatency == null)
                throw missingProperty(
                    "requestResponseLatency",
                    "requestResponseLatency",
                    reader
                )
            if (deviceTimeInfo == null)
                throw missingProperty("deviceTimeInfo", "deviceTimeInfo", reader)

            Report.Impression.Clicked(
                requestId,
                waterfallId,
                zoneId,
                configId,
                connectionType,
                adNetwork,
                subNetwork,
                requestResponseLatency,
                deviceTimeInfo,
                privacySettings as PrivacySettings
            )
        } else {
            // This branch runs when privacySettings was absent, so bit 9 of mask is still set. The
            // synthetic constructor takes the ten values plus the mask and a marker, and for each
            // set bit uses the parameter's declared default instead of the passed value. That is
            // why a null privacySettings can be passed here.
            val localConstructor = constructorRef
                ?: (Report.Impression.Clicked::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    ConnectionType::class.java,
                    AdNetwork.Name::class.java,
                    String::class.java,
                    Duration::class.java,
                    DeviceTimeInfo::class.java,
                    PrivacySettings::class.java,
                    Int::class.javaPrimitiveType,
                    DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it })
            // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER slot.
            localConstructor.newInstance(
                requestId ?: throw missingProperty("requestId", "requestId", reader),
                waterfallId ?: throw missingProperty("waterfallId", "waterfallId", reader),
                zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
                configId ?: throw missingProperty("configId", "configId", reader),
                connectionType ?: throw missingProperty("connectionType", "connection", reader),
                adNetwork,
                subNetwork,
                requestResponseLatency
                    ?: throw missingProperty(
                        "requestResponseLatency",
                        "requestResponseLatency",
                        reader
                    ),
                deviceTimeInfo
                    ?: throw missingProperty("deviceTimeInfo", "deviceTimeInfo", reader),
                privacySettings,
                mask,
                null
            )
        }.apply {
            // time and id are set after construction, and an absent key keeps the object's own
            // value. For example, JSON without "id" leaves id as the constructor initialised it.
            this.time = time ?: this.time
            this.id = id ?: this.id
        }
    }

    override fun toJson(writer: JsonWriter, value: Report.Impression.Clicked?) {
        // This adapter rejects a null report; callers that must write null have to wrap it with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, time and id included, in the same order as options. The
        // nullable adNetwork and subNetwork are handed to their adapters as they are.
        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, value.requestId)

        writer.name("waterfallId")
        stringAdapter.toJson(writer, value.waterfallId)

        writer.name("zoneId")
        stringAdapter.toJson(writer, value.zoneId)

        writer.name("configId")
        stringAdapter.toJson(writer, value.configId)

        // Written under "connection" so that fromJson reads it back at index 4.
        writer.name("connection")
        connectionTypeAdapter.toJson(writer, value.connectionType)

        writer.name("adNetwork")
        adNetworkAdapter.toJson(writer, value.adNetwork)

        writer.name("subNetwork")
        subNetworkAdapter.toJson(writer, value.subNetwork)

        writer.name("requestResponseLatency")
        timeAdapter.toJson(writer, value.requestResponseLatency)

        writer.name("deviceTimeInfo")
        deviceTimeInfoAdapter.toJson(writer, value.deviceTimeInfo)

        writer.name("privacySettings")
        privacySettingsAdapter.toJson(writer, value.privacySettings)

        writer.name("time")
        timeAdapter.toJson(writer, value.time)

        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.endObject()
    }
}

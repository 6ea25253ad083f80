/*
 * Converts Impression.Failed reports to and from JSON objects with Moshi, using one adapter per
 * field type, each fetched once in the constructor. fromJson walks the object's keys and matches
 * each against a fixed name table by index. It stores values in locals and rejects JSON null for
 * every field except adNetwork and subNetwork. It then builds the instance through one of two
 * constructor paths, chosen by whether privacySettings appeared. time and id are not constructor
 * arguments, so they are assigned after construction. toJson writes all thirteen fields under the
 * same JSON names.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import ir.tapsell.mediation.ConnectionType
import app.waterfall.StringBuilders
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.time.DeviceTimeInfo
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.report.Report.Impression
import app.util.Duration
import java.lang.reflect.Constructor

class Report_Impression_FailedJsonAdapter(moshi: Moshi) :
    JsonAdapter<Impression.Failed>() {
    /**
     * Each name's position is the index selectName returns, and the when branches in fromJson
     * depend on it, so reordering or inserting a name means renumbering those branches. The JSON
     * key for the connectionType property is connection.
     */
    private val options = JsonReader.Options.of(
        "requestId",
        "waterfallId",
        "zoneId",
        "configId",
        "connection",
        "adNetwork",
        "subNetwork",
        "requestResponseLatency",
        "message",
        "deviceTimeInfo",
        "privacySettings",
        "time",
        "id"
    )

    /**
     * Shared by requestId, waterfallId, zoneId, configId, message and id, since all six are
     * Strings.
     */
    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(), "requestId"
    )

    private val connectionTypeAdapter = moshi.adapter<ConnectionType>(
        ConnectionType::class.java,
        emptySet(), "connectionType"
    )

    private val adNetworkAdapter = moshi.adapter<AdNetwork.Name>(
        AdNetwork.Name::class.java,
        emptySet(), "adNetwork"
    )

    /**
     * Same String type as stringAdapter but declared nullable; fromJson stores its result without
     * a null check, so subNetwork may stay null.
     */
    private val subNetworkAdapter =
        moshi.adapter<String?>(String::class.java, emptySet(), "subNetwork")

    /**
     * Reused for both requestResponseLatency and time, which share the Duration type.
     */
    private val timeAdapter = moshi.adapter<Duration>(
        Duration::class.java,
        emptySet(), "requestResponseLatency"
    )

    private val deviceTimeInfoAdapter = moshi.adapter<DeviceTimeInfo>(
        DeviceTimeInfo::class.java,
        emptySet(), "deviceTimeInfo"
    )

    private val privacySettingsAdapter = moshi.adapter<PrivacySettings>(
        PrivacySettings::class.java,
        emptySet(), "privacySettings"
    )

    @Volatile
    private var constructorRef: Constructor<Impression.Failed>? = null

    override fun fromJson(reader: JsonReader): Impression.Failed {
        var requestId: String? = null
        var waterfallId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connectionType: ConnectionType? = null
        var adNetwork: AdNetwork.Name? = null
        var subNetwork: String? = null
        var requestResponseLatency: Duration? = null
        var message: String? = null
        var deviceTimeInfo: DeviceTimeInfo? = null
        var privacySettings: PrivacySettings? = null
        // Bit mask for the default-argument constructor. It starts with every bit set, and only
        // bit 10 (0x400, the eleventh parameter, privacySettings) is ever cleared, when that key
        // is read.
        var mask1 = -1
        var time: Duration? = null
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key seen twice overwrites the earlier value; a key never seen leaves its local
            // null.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their values, so the reader stays
                    // positioned at the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    requestId = stringAdapter.fromJson(reader)
                    if (requestId == null) {
                        throw unexpectedNull("requestId", "requestId", reader)
                    }
                }
                1 -> {
                    waterfallId = stringAdapter.fromJson(reader)
                    if (waterfallId == null) {
                        throw unexpectedNull("waterfallId", "waterfallId", reader)
                    }
                }
                2 -> {
                    zoneId = stringAdapter.fromJson(reader)
                    if (zoneId == null) {
                        throw unexpectedNull("zoneId", "zoneId", reader)
                    }
                }
                3 -> {
                    configId = stringAdapter.fromJson(reader)
                    if (configId == null) {
                        throw unexpectedNull("configId", "configId", reader)
                    }
                }
                4 -> {
                    connectionType = connectionTypeAdapter.fromJson(reader)
                    if (connectionType == null) {
                        // unexpectedNull takes the property name first and the JSON name second;
                        // they differ only for this field.
                        throw unexpectedNull("connectionType", "connection", reader)
                    }
                }
                // No null check: adNetwork and subNetwork accept JSON null, and both a null and an
                // absent key leave the local null.
                5 -> adNetwork = adNetworkAdapter.fromJson(reader)
                6 -> subNetwork = subNetworkAdapter.fromJson(
                    reader
                )
                7 -> {
                    requestResponseLatency = timeAdapter.fromJson(reader)
                    if (requestResponseLatency == null) {
                        throw unexpectedNull(
                            "requestResponseLatency",
                            "requestResponseLatency", reader
                        )
                    }
                }
                8 -> {
                    message = stringAdapter.fromJson(reader)
                    if (message == null) {
                        throw unexpectedNull("message", "message", reader)
                    }
                }
                9 -> {
                    deviceTimeInfo = deviceTimeInfoAdapter.fromJson(reader)
                    if (deviceTimeInfo == null) {
                        throw unexpectedNull(
                            "deviceTimeInfo",
                            "deviceTimeInfo", reader
                        )
                    }
                }
                10 -> {
                    privacySettings = privacySettingsAdapter.fromJson(reader)
                    if (privacySettings == null) {
                        throw unexpectedNull(
                            "privacySettings",
                            "privacySettings", reader
                        )
                    }
                    // Example: -1 with 0x400 cleared is -1 minus 1024, which is -1025, the value
                    // tested after the loop.
                    mask1 = mask1 and 0x400.inv()
                }
                11 -> {
                    time = timeAdapter.fromJson(reader)
                    if (time == null) {
                        throw unexpectedNull("time", "time", reader)
                    }
                }
                12 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw unexpectedNull("id", "id", reader)
                    }
                }
            }
        }
        reader.endObject()
        val instance: Impression.Failed
        // -1025 means privacySettings was supplied, so every argument is known and the plain
        // constructor is called. The only other possible value is -1, meaning privacySettings was
        // absent and its Kotlin default must be used.
        if (mask1 == -1025) {
            // privacySettings is non-null here because its branch throws on null before clearing
            // the bit, so the cast cannot fail. Required fields that never appeared still throw
            // missingProperty.
            @Suppress("SENSELESS_COMPARISON")
            return Impression.Failed(
                requestId
                    ?: throw missingProperty("requestId", "requestId", reader),
                waterfallId
                    ?: throw missingProperty("waterfallId", "waterfallId", reader),
                zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
                configId ?: throw missingProperty("configId", "configId", reader),
                connectionType ?: throw missingProperty(
                    "connectionType",
                    "connection", reader
                ),
                adNetwork, subNetwork,
                requestResponseLatency ?: throw missingProperty(
                    "requestResponseLatency",
                    "requestResponseLatency", reader
                ),
                message ?: throw missingProperty("message", "message", reader),
                deviceTimeInfo ?: throw missingProperty(
                    "deviceTimeInfo", "deviceTimeInfo",
                    reader
                ),
                privacySettings as PrivacySettings
            ).apply {
                // When the key was absent, the object keeps whatever value it already holds after
                // construction; a value read from JSON replaces it.
                this.time = time ?: this.time
                this.id = id ?: this.id
            }
        } else {
            // Reading the cached field once into a local keeps a concurrent write from changing it
            // between the null check and the call.
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // The parameter list must match Impression.Failed's default-argument constructor
                // exactly: the eleven property types, then an Int mask and the marker class. A
                // mismatch throws NoSuchMethodException at the first object that lacks
                // privacySettings.
                localConstructor = Impression.Failed::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, ConnectionType::class.java,
                    AdNetwork.Name::class.java, String::class.java,
                    Duration::class.java, String::class.java, DeviceTimeInfo::class.java,
                    PrivacySettings::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructor
            }
            // privacySettings is passed as null with mask bit 10 set, so the constructor applies
            // its default; the trailing null fills the marker slot.
            instance = localConstructor!!.newInstance(
                requestId
                    ?: throw missingProperty("requestId", "requestId", reader),
                waterfallId
                    ?: throw missingProperty("waterfallId", "waterfallId", reader),
                zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
                configId ?: throw missingProperty("configId", "configId", reader),
                connectionType ?: throw missingProperty(
                    "connectionType",
                    "connection", reader
                ),
                adNetwork, subNetwork,
                requestResponseLatency ?: throw missingProperty(
                    "requestResponseLatency",
                    "requestResponseLatency", reader
                ),
                message ?: throw missingProperty("message", "message", reader),
                deviceTimeInfo ?: throw missingProperty(
                    "deviceTimeInfo", "deviceTimeInfo",
                    reader
                ),
                privacySettings, mask1, null
            )
            // Same post-construction assignment as the direct branch, with the same keep-existing
            // rule for absent keys.
            instance.apply {
                this.time = time ?: this.time
                this.id = id ?: this.id
            }
        }

        return instance;
    }

    /**
     * Refuses a null value outright; a caller that needs null written must wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Impression.Failed?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Key names match the options table, including connection for connectionType, and each
        // value goes through the adapter that reads it, so fromJson can read this output back.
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
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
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
        // 46 equals the length of the label text passed next.
        return StringBuilders.buildChecked(
            46,
            "GeneratedJsonAdapter(Report.Impression.Failed)", "StringBuilder(capacity).\u2026builderAction).toString()"
        )
    }
}

/*
 * Converts Report.Impression.Closed objects to and from JSON objects with thirteen named keys,
 * using Moshi. Each field goes through a delegate adapter that Moshi supplies when the adapter is
 * built. fromJson gathers the values into locals and uses a bit mask to record whether
 * privacySettings appeared. It then builds the object with the primary constructor or, when
 * privacySettings was absent, reflectively through the defaults constructor. It sets time and id
 * afterwards, because neither is a constructor parameter. toJson writes the same keys in a fixed
 * order, and the only state shared across calls is the cached constructor reference.
 */
package ir.tapsell.mediation.report

import completion.CompletionState
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import ir.tapsell.mediation.ConnectionType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.time.DeviceTimeInfo
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.report.Report.Impression
import java.lang.reflect.Constructor
import app.util.Duration

/**
 * Delegate adapters are resolved once here from the given Moshi instance, so each parse reuses
 * them instead of looking them up again.
 */
class Report_Impression_ClosedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Report.Impression.Closed>() {
    /**
     * The order of these names fixes the index that selectName returns, from 0 for requestId to 12
     * for id, and the when branches in fromJson depend on it. The JSON key "connection" feeds the
     * connectionType property.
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
        "completionState",
        "deviceTimeInfo",
        "privacySettings",
        "time",
        "id"
    )

    /**
     * One String adapter serves requestId, waterfallId, zoneId, configId and id.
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

    /**
     * Declared nullable: fromJson does no null check for adNetwork, so a JSON null or a missing
     * key leaves it null.
     */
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
     * Shared by requestResponseLatency and time, which are both Duration values.
     */
    private val timeAdapter: JsonAdapter<Duration> = moshi.adapter(
        Duration::class.java,
        emptySet(),
        "requestResponseLatency"
    )

    private val completionStateAdapter: JsonAdapter<CompletionState> = moshi.adapter(
        CompletionState::class.java,
        emptySet(),
        "completionState"
    )

    private val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo> = moshi.adapter(
        DeviceTimeInfo::class.java,
        emptySet(),
        "deviceTimeInfo"
    )

    private val privacySettingsAdapter: JsonAdapter<PrivacySettings> = moshi.adapter(
        PrivacySettings::class.java,
        emptySet(),
        "privacySettings"
    )

    @Volatile
    private var constructorRef: Constructor<Impression.Closed>? = null

    /**
     * Values stay in nullable locals until the object ends, so key order does not matter. A
     * repeated key overwrites the earlier value, so the last one wins.
     */
    override fun fromJson(reader: JsonReader): Impression.Closed {
        var requestId: String? = null
        var waterfallId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connectionType: ConnectionType? = null
        var adNetwork: AdNetwork.Name? = null
        var subNetwork: String? = null
        var requestResponseLatency: Duration? = null
        var completionState: CompletionState? = null
        var deviceTimeInfo: DeviceTimeInfo? = null
        var privacySettings: PrivacySettings? = null
        var time: Duration? = null
        var id: String? = null
        // Starts with every bit set, meaning use the default for that parameter. Only bit 10, the
        // privacySettings parameter, is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the index of a known name in options, or -1 for any other name.
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping both the name and its value keeps the reader on the next key, so
                    // unknown keys are ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                // A present but null value fails at once with unexpectedNull. A key that never
                // appears is only caught after the loop, by missingProperty.
                0 -> requestId = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "requestId",
                        "requestId",
                        reader
                    )

                1 -> waterfallId = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "waterfallId",
                        "waterfallId",
                        reader
                    )

                2 -> zoneId = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "zoneId",
                        "zoneId",
                        reader
                    )

                3 -> configId = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "configId",
                        "configId",
                        reader
                    )

                // The error names the property connectionType and the JSON key connection, which
                // differ only for this field.
                4 -> connectionType = connectionTypeAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "connectionType",
                        "connection",
                        reader
                    )

                // adNetwork and subNetwork take whatever their adapters return, including null,
                // with no check.
                5 -> adNetwork = adNetworkAdapter.fromJson(reader)
                6 -> subNetwork = subNetworkAdapter.fromJson(reader)
                7 -> requestResponseLatency = timeAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "requestResponseLatency",
                        "requestResponseLatency",
                        reader
                    )

                8 -> completionState = completionStateAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "completionState",
                        "completionState",
                        reader
                    )

                9 -> deviceTimeInfo = deviceTimeInfoAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "deviceTimeInfo",
                        "deviceTimeInfo",
                        reader
                    )

                // privacySettings has a default, yet an explicit JSON null still throws; only an
                // absent key falls back to the default.
                10 -> {
                    privacySettings = privacySettingsAdapter.fromJson(reader)
                        ?: throw unexpectedNull(
                            "privacySettings",
                            "privacySettings",
                            reader
                        )
                    // -1 and 0xFFFFFBFF gives 0xFFFFFBFF, which clears bit 10 (value 1024) to
                    // record that privacySettings was supplied.
                    mask0 = mask0 and 0xFFFFFBFF.toInt()
                }

                11 -> time = timeAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "time",
                        "time",
                        reader
                    )

                12 -> id = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull(
                        "id",
                        "id",
                        reader
                    )
            }
        }
        // endObject is reached only after every key has been consumed, so the required-field
        // checks below see the full object.
        reader.endObject()
        val localTime: Impression.Closed
        // privacySettings was read, so the primary constructor can be used;
        // otherwise the synthetic defaults constructor fills it in.
        if (mask0 == 0xFFFFFBFF.toInt()) {
            // The cast cannot fail here, because bit 10 is cleared only after a non-null
            // privacySettings was assigned.
            localTime = Impression.Closed(
                requestId = requestId
                    ?: throw missingProperty(
                        "requestId",
                        "requestId",
                        reader
                    ),
                waterfallId = waterfallId
                    ?: throw missingProperty(
                        "waterfallId",
                        "waterfallId",
                        reader
                    ),
                zoneId = zoneId ?: throw missingProperty(
                    "zoneId",
                    "zoneId",
                    reader
                ),
                configId = configId
                    ?: throw missingProperty(
                        "configId",
                        "configId",
                        reader
                    ),
                connectionType = connectionType
                    ?: throw missingProperty(
                        "connectionType",
                        "connection",
                        reader
                    ),
                adNetwork = adNetwork,
                subNetwork = subNetwork,
                requestResponseLatency = requestResponseLatency
                    ?: throw missingProperty(
                        "requestResponseLatency",
                        "requestResponseLatency",
                        reader
                    ),
                completionState = completionState
                    ?: throw missingProperty(
                        "completionState",
                        "completionState",
                        reader
                    ),
                deviceTimeInfo = deviceTimeInfo
                    ?: throw missingProperty(
                        "deviceTimeInfo",
                        "deviceTimeInfo",
                        reader
                    ),
                privacySettings = privacySettings as PrivacySettings
            )
        } else {
            // The lookup uses the eleven constructor parameter types plus an Int mask and the
            // marker type, which together match Kotlin's constructor for default arguments.
            val localConstructor: Constructor<Impression.Closed> = constructorRef
                ?: Impression.Closed::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    ConnectionType::class.java,
                    AdNetwork.Name::class.java,
                    String::class.java,
                    Duration::class.java,
                    CompletionState::class.java,
                    DeviceTimeInfo::class.java,
                    PrivacySettings::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // privacySettings is passed as null with bit 10 still set, so the class supplies its
            // own default. Required fields are checked with missingProperty before the reflective
            // call, and the trailing null fills the marker slot.
            localTime = localConstructor.newInstance(
                requestId ?: throw missingProperty(
                    "requestId",
                    "requestId",
                    reader
                ),
                waterfallId
                    ?: throw missingProperty(
                        "waterfallId",
                        "waterfallId",
                        reader
                    ),
                zoneId ?: throw missingProperty(
                    "zoneId",
                    "zoneId",
                    reader
                ),
                configId
                    ?: throw missingProperty(
                        "configId",
                        "configId",
                        reader
                    ),
                connectionType
                    ?: throw missingProperty(
                        "connectionType",
                        "connection",
                        reader
                    ),
                adNetwork,
                subNetwork,
                requestResponseLatency
                    ?: throw missingProperty(
                        "requestResponseLatency",
                        "requestResponseLatency",
                        reader
                    ),
                completionState
                    ?: throw missingProperty(
                        "completionState",
                        "completionState",
                        reader
                    ),
                deviceTimeInfo
                    ?: throw missingProperty(
                        "deviceTimeInfo",
                        "deviceTimeInfo",
                        reader
                    ),
                privacySettings,
                mask0,
                null
            )
        }
        // time and id are not constructor arguments. When the JSON lacks them, the object keeps
        // the values it set for itself; for example, without an "id" key, localTime.id is
        // unchanged.
        localTime.time = time ?: localTime.time
        localTime.id = id ?: localTime.id
        return localTime
    }

    /**
     * A null value is rejected instead of written; nullable use needs the nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value: Impression.Closed?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written each time. For a null adNetwork or subNetwork, whether the key
        // appears depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(
            writer,
            value.requestId
        )
        writer.name("waterfallId")
        stringAdapter.toJson(
            writer,
            value.waterfallId
        )
        writer.name("zoneId")
        stringAdapter.toJson(
            writer,
            value.zoneId
        )
        writer.name("configId")
        stringAdapter.toJson(
            writer,
            value.configId
        )
        // This writes the key "connection", which matches options index 4, so output read back by
        // fromJson fills connectionType.
        writer.name("connection")
        connectionTypeAdapter.toJson(
            writer,
            value.connectionType
        )
        writer.name("adNetwork")
        adNetworkAdapter.toJson(
            writer,
            value.adNetwork
        )
        writer.name("subNetwork")
        subNetworkAdapter.toJson(
            writer,
            value.subNetwork
        )
        writer.name("requestResponseLatency")
        timeAdapter.toJson(
            writer,
            value.requestResponseLatency
        )
        writer.name("completionState")
        completionStateAdapter.toJson(
            writer,
            value.completionState
        )
        writer.name("deviceTimeInfo")
        deviceTimeInfoAdapter.toJson(
            writer,
            value.deviceTimeInfo
        )
        writer.name("privacySettings")
        privacySettingsAdapter.toJson(
            writer,
            value.privacySettings
        )
        // time and id are written like the other fields, and fromJson assigns them after
        // construction when it reads them back.
        writer.name("time")
        timeAdapter.toJson(
            writer,
            value.time
        )
        writer.name("id")
        stringAdapter.toJson(
            writer,
            value.id
        )
        writer.endObject()
    }

    /**
     * The capacity of 46 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 24 for "Report.Impression.Closed" and 1 for ")".
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(")
        append("Report.Impression.Closed")
        append(')')
    }
}

/*
 * Moshi JSON adapter that converts Impression.Verified to and from a JSON object with twelve named
 * fields. fromJson reads the fields in any order through the options table and hands each value to
 * a per-type adapter that Moshi supplies when the adapter is built. It then creates the object
 * either through the plain constructor or, when privacySettings was absent, through a reflectively
 * found defaults constructor cached in constructorRef. The properties time and id are assigned
 * after construction, and only if the JSON carried them. toJson writes all twelve fields in a
 * fixed order, using the same JSON names, so its output can be read back.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.util.Duration
import ir.tapsell.mediation.ConnectionType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.time.DeviceTimeInfo
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.report.Report.Impression
import java.lang.reflect.Constructor

public class Report_Impression_VerifiedJsonAdapter(moshi: Moshi) :
    JsonAdapter<Impression.Verified>() {
    /**
     * selectName returns a position in this list, and the when branches in fromJson depend on that
     * order (0 is requestId, 11 is id), so adding or reordering names means renumbering those
     * branches; the JSON name "connection" feeds the connectionType property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(*arrayOf<String>(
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
                    "id")
    )


    /**
     * Shared by the five string fields requestId, waterfallId, zoneId, configId and id, all of
     * which reject JSON null when read.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
                kotlin.collections.emptySet(), "requestId")

    private val connectionTypeAdapter: JsonAdapter<ConnectionType> =
        moshi.adapter(ConnectionType::class.java,
                kotlin.collections.emptySet(), "connectionType")

    private val adNetworkAdapter: JsonAdapter<AdNetwork.Name>
    = moshi.adapter(AdNetwork.Name::class.java,
                kotlin.collections.emptySet(), "adNetwork")

    /**
     * Also a String adapter, kept separate for subNetwork, whose value is stored without a null
     * check and may therefore be null.
     */
    private val subNetworkAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
                kotlin.collections.emptySet(), "subNetwork")

    /**
     * Serves both requestResponseLatency and time.
     */
    private val timeAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java,
                kotlin.collections.emptySet(), "requestResponseLatency")

    private val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo> = moshi.adapter(DeviceTimeInfo::class.java,
                kotlin.collections.emptySet(), "deviceTimeInfo")

    private val privacySettingsAdapter: JsonAdapter<PrivacySettings>
     = moshi.adapter<PrivacySettings>(PrivacySettings::class.java,
                kotlin.collections.emptySet(), "privacySettings")



    /**
     * Filled lazily the first time privacySettings is missing from the input; volatile makes a
     * stored constructor visible to other threads, and two threads racing may each look it up and
     * store an equivalent value.
     */
    @Volatile
    private var constructorRef: Constructor<Impression.Verified>? =
        null

    override fun fromJson(reader: JsonReader): Impression.Verified? {
        // Bit 9 is cleared once privacySettings has been read; -513 means every argument is present
        var mask0: Int = -1

        // Every local starts as null so that a field absent from the JSON can be told apart from
        // one that was read; the required ones are checked only after endObject.
        var requestId: kotlin.String? = null
        var zoneId: kotlin.String? = null
        var configId: kotlin.String? = null
        var waterfallId: kotlin.String? = null
        var connectionType: ConnectionType? = null
        var adNetwork: AdNetwork.Name? = null
        var subNetwork: kotlin.String? = null
        var requestResponseLatency: Duration? = null
        var deviceTimeInfo: DeviceTimeInfo? = null
        var privacySettings: PrivacySettings? = null
        var time: Duration? = null
        var id: kotlin.String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // unexpectedNull fires when the key is present with a JSON null value; a key that
                // never appears is reported later by missingProperty instead.
                0 -> requestId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId",
                        "requestId", reader)

                1 -> waterfallId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "waterfallId",
                        "waterfallId", reader)

                2 -> zoneId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId",
                        "zoneId", reader)

                3 -> configId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "configId",
                        "configId", reader)

                // Error messages name the Kotlin property connectionType and the JSON key
                // connection.
                4 -> connectionType = this.connectionTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "connectionType",
                        "connection", reader)

                // adNetwork and subNetwork take whatever the adapter returns, null included, and
                // are never checked later, so an absent key and an explicit null both end up as
                // null.
                5 -> adNetwork = this.adNetworkAdapter.fromJson(reader)
                6 -> subNetwork = this.subNetworkAdapter.fromJson(reader)
                7 -> requestResponseLatency = this.timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "requestResponseLatency",
                        "requestResponseLatency", reader)

                8 -> deviceTimeInfo = this.deviceTimeInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "deviceTimeInfo",
                        "deviceTimeInfo", reader)

                9 -> {
                    privacySettings = this.privacySettingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "privacySettings",
                        "privacySettings", reader)
                    // Clearing bit 9 (0x200) turns the mask from -1 into -513, which is the value
                    // tested after the loop.
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> time = this.timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time",
                        "time", reader)

                11 -> id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "id", reader)

                -1 -> {
                // selectName gives -1 for a key not in options; both the name and its value must
                // be consumed, or the next selectName would read the wrong token.
                reader.skipName()
                reader.skipValue()
                }
            }
        }

        reader.endObject()


        // Example: input with all twelve keys gives mask0 == -513, so the plain constructor runs
        // and the cast of privacySettings cannot fail; input without privacySettings leaves mask0
        // at -1 and takes the reflective branch.
        var result = if (mask0 == -513) {

            Impression.Verified(
                requestId = requestId ?: throw Util.missingProperty("requestId", "requestId",
                        reader),
                waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId",
                        "waterfallId", reader),
                zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                configId = configId ?: throw Util.missingProperty("configId", "configId",
                        reader),
                connectionType = connectionType ?: throw Util.missingProperty("connectionType",
                        "connection", reader),
                adNetwork = adNetwork,
                subNetwork = subNetwork,
                requestResponseLatency = requestResponseLatency
                ?: throw Util.missingProperty("requestResponseLatency",
                        "requestResponseLatency", reader),
                deviceTimeInfo = deviceTimeInfo ?: throw Util.missingProperty("deviceTimeInfo",
                        "deviceTimeInfo", reader),
                privacySettings = privacySettings as PrivacySettings
            )
        } else {
            // The parameter list mirrors Kotlin's synthetic defaults constructor: the ten
            // constructor arguments, then the Int bit mask, then the marker type; the constructor
            // found is stored in constructorRef so later calls skip the lookup.
            @Suppress("unchecked_cast")
            val localConstructor: Constructor<Impression.Verified> =
                this.constructorRef ?: Impression.Verified::class.java.getDeclaredConstructor(
                    kotlin.String::class.java,
                    kotlin.String::class.java,
                    kotlin.String::class.java,
                    kotlin.String::class.java,
                    ConnectionType::class.java,
                    AdNetwork.Name::class.java,
                    kotlin.String::class.java,
                    Duration::class.java,
                    DeviceTimeInfo::class.java,
                    PrivacySettings::class.java,
                    Int::class.javaPrimitiveType ?: Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it
                }
            // Required fields are still checked here; privacySettings is passed as null, and the
            // set bits in mask0 make the constructor use its declared default for it, with a null
            // marker as the final argument.
            localConstructor.newInstance(
                requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
                waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
                zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                configId ?: throw Util.missingProperty("configId", "configId", reader),
                connectionType ?: throw Util.missingProperty("connectionType", "connection",
                        reader),
                adNetwork,
                subNetwork,
                requestResponseLatency
                ?: throw Util.missingProperty("requestResponseLatency",
                        "requestResponseLatency", reader),
                deviceTimeInfo ?: throw Util.missingProperty("deviceTimeInfo", "deviceTimeInfo",
                        reader),
                privacySettings,
                mask0,
                null
            )
        }.apply {
            // time and id are not constructor arguments; when the JSON omitted them, the object
            // keeps the value it was constructed with.
            this.time = time ?: this.time
            this.id = id ?: this.id
        }
        return result
    }

    /**
     * A null value is rejected outright; writing nullable values needs the adapter wrapped with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Impression.Verified?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requestId")
        this.stringAdapter.toJson(writer, value_.requestId)
        writer.name("waterfallId")
        this.stringAdapter.toJson(writer, value_.waterfallId)
        writer.name("zoneId")
        this.stringAdapter.toJson(writer, value_.zoneId)
        writer.name("configId")
        this.stringAdapter.toJson(writer, value_.configId)
        // The key written here must stay "connection" to match the options entry, or fromJson
        // would skip the value and then fail with missingProperty.
        writer.name("connection")
        this.connectionTypeAdapter.toJson(writer, value_.connectionType)
        writer.name("adNetwork")
        this.adNetworkAdapter.toJson(writer, value_.adNetwork)
        writer.name("subNetwork")
        this.subNetworkAdapter.toJson(writer, value_.subNetwork)
        writer.name("requestResponseLatency")
        this.timeAdapter.toJson(writer, value_.requestResponseLatency)
        writer.name("deviceTimeInfo")
        this.deviceTimeInfoAdapter.toJson(writer, value_.deviceTimeInfo)
        writer.name("privacySettings")
        this.privacySettingsAdapter.toJson(writer, value_.privacySettings)
        // time and id are written like the other fields even though the constructor lacks them;
        // fromJson restores them through the apply block.
        writer.name("time")
        this.timeAdapter.toJson(writer, value_.time)
        writer.name("id")
        this.stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    /**
     * The capacity of 48 is only a size hint for the builder; the resulting text names the model
     * type for debugging.
     */
    override fun toString(): String = kotlin.text.buildString(48) {
    append("GeneratedJsonAdapter(").append("Report.Impression.Verified").append(')') }
}

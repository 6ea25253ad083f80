/*
 * Converts Report.Refill objects to and from JSON objects with Moshi, reading and writing thirteen
 * named fields. One delegate adapter per value type is resolved from the Moshi instance when this
 * adapter is built, then reused for every property of that type, so the String adapter serves
 * requestId, zoneId, configId and id, and the Duration adapter serves both requestResponseLatency
 * and time. fromJson collects fields in any order and rejects explicit nulls for required ones. It
 * then builds the object through the primary constructor, or through the reflective defaults
 * constructor when privacySettings is absent, and assigns time and id afterwards. toJson writes
 * all fields back in one fixed order.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.ConnectionType
import ad.request.FillStatus
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.time.DeviceTimeInfo
import ir.tapsell.mediation.network.model.PrivacySettings
import java.lang.reflect.Constructor
import app.util.Duration

/**
 * Every delegate adapter is requested from moshi in the field initializers, so a type Moshi cannot
 * handle makes construction of this adapter throw rather than a later read.
 */
class Report_RefillJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Report.Refill>() {
  /**
   * selectName returns a name's position in this list, so the numbered branches in fromJson depend
   * on this exact order. The JSON names connection and response feed the connectionType and
   * fillResponse properties.
   */
  @JvmField
  val options: JsonReader.Options = JsonReader.Options.of(
      "requestId", "zoneId", "configId", "connection", "adNetwork", "subNetwork",
      "requestResponseLatency", "response", "result", "deviceTimeInfo", "privacySettings", "time",
      "id")

  /**
   * Shared by the four required String properties; the null checks for each live in fromJson, not
   * in this adapter.
   */
  @JvmField
  val requestIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "requestId")

  @JvmField
  val connectionTypeAdapter: JsonAdapter<ConnectionType> =
      moshi.adapter(ConnectionType::class.java, emptySet(), "connectionType")

  /**
   * Declared nullable and read without a null check, so a JSON null or a missing adNetwork leaves
   * the property null.
   */
  @JvmField
  val adNetworkAdapter: JsonAdapter<AdNetwork.Name?> =
      moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")

  /**
   * Like adNetwork, subNetwork accepts null and may be absent.
   */
  @JvmField
  val subNetworkAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "subNetwork")

  /**
   * Also reads and writes the time property.
   */
  @JvmField
  val requestResponseLatencyAdapter: JsonAdapter<Duration> =
      moshi.adapter(Duration::class.java, emptySet(), "requestResponseLatency")

  @JvmField
  val fillResponseAdapter: JsonAdapter<List<AdNetworkFillResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AdNetworkFillResponse::class.java),
      emptySet(), "fillResponse")

  @JvmField
  val resultAdapter: JsonAdapter<FillStatus> = moshi.adapter(FillStatus::class.java,
      emptySet(), "result")

  @JvmField
  val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo> =
      moshi.adapter(DeviceTimeInfo::class.java, emptySet(), "deviceTimeInfo")

  /**
   * Declared nullable, yet fromJson throws on a JSON null, so privacySettings may be omitted but
   * not sent as null.
   */
  @JvmField
  val privacySettingsAdapter: JsonAdapter<PrivacySettings?> =
      moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

  /**
   * Looked up lazily on the first read that lacks privacySettings and cached. Volatile makes a
   * stored value visible to other threads; two threads racing on the first lookup each store an
   * equivalent constructor.
   */
  @Volatile
  @JvmField
  var refillConstructor: Constructor<Report.Refill>? = null

  override fun fromJson(reader: JsonReader): Report.Refill {
    reader.beginObject()
    var requestId: String? = null
    var zoneId: String? = null
    var configId: String? = null
    var connectionType: ConnectionType? = null
    var adNetwork: AdNetwork.Name? = null
    var subNetwork: String? = null
    var requestResponseLatency: Duration? = null
    var fillResponse: List<AdNetworkFillResponse>? = null
    var result: FillStatus? = null
    var deviceTimeInfo: DeviceTimeInfo? = null
    var privacySettings: PrivacySettings? = null
    var time: Duration? = null
    var id: String? = null
    // Every bit starts set. Bit 10 (value 1024) stands for privacySettings, the eleventh
    // constructor parameter; reading that field clears it, turning -1 into 0xfffffbff.
    var mask0 = -1
    while (reader.hasNext()) {
      // A name not in options yields -1, and repeated names simply overwrite the earlier value.
      when (reader.selectName(options)) {
        0 -> {
          requestId = requestIdAdapter.fromJson(reader)
          if (requestId == null) {
            throw Util.unexpectedNull("requestId", "requestId", reader)
          }
        }
        1 -> {
          zoneId = requestIdAdapter.fromJson(reader)
          if (zoneId == null) {
            throw Util.unexpectedNull("zoneId", "zoneId", reader)
          }
        }
        2 -> {
          configId = requestIdAdapter.fromJson(reader)
          if (configId == null) {
            throw Util.unexpectedNull("configId", "configId", reader)
          }
        }
        3 -> {
          connectionType = connectionTypeAdapter.fromJson(reader)
          if (connectionType == null) {
            throw Util.unexpectedNull("connectionType", "connection", reader)
          }
        }
        4 -> {
          adNetwork = adNetworkAdapter.fromJson(reader)
        }
        5 -> {
          subNetwork = subNetworkAdapter.fromJson(reader)
        }
        6 -> {
          requestResponseLatency = requestResponseLatencyAdapter.fromJson(reader)
          if (requestResponseLatency == null) {
            throw Util.unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)
          }
        }
        7 -> {
          fillResponse = fillResponseAdapter.fromJson(reader)
          if (fillResponse == null) {
            throw Util.unexpectedNull("fillResponse", "response", reader)
          }
        }
        8 -> {
          result = resultAdapter.fromJson(reader)
          if (result == null) {
            throw Util.unexpectedNull("result", "result", reader)
          }
        }
        9 -> {
          deviceTimeInfo = deviceTimeInfoAdapter.fromJson(reader)
          if (deviceTimeInfo == null) {
            throw Util.unexpectedNull("deviceTimeInfo", "deviceTimeInfo", reader)
          }
        }
        10 -> {
          privacySettings = privacySettingsAdapter.fromJson(reader)
          if (privacySettings == null) {
            throw Util.unexpectedNull("privacySettings", "privacySettings", reader)
          }
          // Marks privacySettings as present so its default value is not used.
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          time = requestResponseLatencyAdapter.fromJson(reader)
          if (time == null) {
            throw Util.unexpectedNull("time", "time", reader)
          }
        }
        12 -> {
          id = requestIdAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value keeps the reader aligned on the next name, so unknown fields are
          // ignored instead of failing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val `instance`: Report.Refill
    // Only the privacySettings branch clears a bit, so this test is true exactly when that field
    // was read; otherwise mask0 is still -1 and the defaults path below runs.
    if (mask0 == 0xfffffbff.toInt()) {
      // Every parameter with a default was read, so the constructor is called directly.
      `instance` = Report.Refill(
          requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
          zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          configId ?: throw Util.missingProperty("configId", "configId", reader),
          connectionType ?: throw Util.missingProperty("connectionType", "connection", reader),
          adNetwork,
          subNetwork,
          requestResponseLatency ?:
              throw Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
          fillResponse ?: throw Util.missingProperty("fillResponse", "response", reader),
          result ?: throw Util.missingProperty("result", "result", reader),
          deviceTimeInfo ?: throw Util.missingProperty("deviceTimeInfo", "deviceTimeInfo", reader),
          privacySettings as PrivacySettings,
      )
    } else {
      // The signature is the eleven property types followed by the int mask and the marker type
      // Kotlin adds to its synthetic defaults constructor.
      val localConstructor: Constructor<Report.Refill> = this.refillConstructor
          ?: Report.Refill::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, ConnectionType::class.java, AdNetwork.Name::class.java,
          String::class.java, Duration::class.java, List::class.java, FillStatus::class.java,
          DeviceTimeInfo::class.java, PrivacySettings::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.refillConstructor = it }
      // privacySettings arrives here as null with its mask bit still set, so the constructor
      // substitutes the property's default value; the trailing null fills the marker slot.
      // Required fields still throw missingProperty if they were never read.
      `instance` = localConstructor.newInstance(
          requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
          zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          configId ?: throw Util.missingProperty("configId", "configId", reader),
          connectionType ?: throw Util.missingProperty("connectionType", "connection", reader),
          adNetwork,
          subNetwork,
          requestResponseLatency ?:
              throw Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
          fillResponse ?: throw Util.missingProperty("fillResponse", "response", reader),
          result ?: throw Util.missingProperty("result", "result", reader),
          deviceTimeInfo ?: throw Util.missingProperty("deviceTimeInfo", "deviceTimeInfo", reader),
          privacySettings,
          mask0,
          null,
      )
    }
    // time and id are not constructor parameters, so they are assigned after construction; when
    // absent from the JSON, the values the constructor gave them are kept.
    instance.time = time ?: instance.time
    instance.id = id ?: instance.id
    return instance
  }

  /**
   * Writes all thirteen names in the same order as options, including time and id, so output
   * passed back to fromJson reaches the matching branches.
   */
  override fun toJson(writer: JsonWriter, value_: Report.Refill?) {
    if (value_ == null) {
      // A null report is rejected here; callers that need null support must wrap this adapter with
      // nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("requestId")
    requestIdAdapter.toJson(writer, value_.requestId)
    writer.name("zoneId")
    requestIdAdapter.toJson(writer, value_.zoneId)
    writer.name("configId")
    requestIdAdapter.toJson(writer, value_.configId)
    writer.name("connection")
    connectionTypeAdapter.toJson(writer, value_.connectionType)
    writer.name("adNetwork")
    adNetworkAdapter.toJson(writer, value_.adNetwork)
    writer.name("subNetwork")
    subNetworkAdapter.toJson(writer, value_.subNetwork)
    writer.name("requestResponseLatency")
    requestResponseLatencyAdapter.toJson(writer, value_.requestResponseLatency)
    writer.name("response")
    fillResponseAdapter.toJson(writer, value_.fillResponse)
    writer.name("result")
    resultAdapter.toJson(writer, value_.result)
    writer.name("deviceTimeInfo")
    deviceTimeInfoAdapter.toJson(writer, value_.deviceTimeInfo)
    writer.name("privacySettings")
    privacySettingsAdapter.toJson(writer, value_.privacySettings)
    writer.name("time")
    requestResponseLatencyAdapter.toJson(writer, value_.time)
    writer.name("id")
    requestIdAdapter.toJson(writer, value_.id)
    writer.endObject()
  }

  /**
   * The capacity 35 is the exact output length: 21 characters for "GeneratedJsonAdapter(", 13 for
   * "Report.Refill" and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("Report.Refill").append(')')
    }
}

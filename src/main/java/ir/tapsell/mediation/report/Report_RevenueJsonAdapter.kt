/*
 * Converts Report.Revenue to and from a JSON object whose keys match the property names, except
 * that connectionType travels under the key "connection". fromJson reads the keys in any order
 * into local variables, skips unknown keys, and rejects explicit nulls and missing values for each
 * non-nullable property. A bitmask records which of the three defaulted properties
 * (privacySettings, time, id) appeared. When all three are present the plain constructor runs;
 * otherwise a reflected defaults constructor is found, cached in constructorRef and called. toJson
 * always writes all thirteen keys in a fixed order.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.ConnectionType

import app.util.Duration

import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.time.DeviceTimeInfo

import java.lang.reflect.Constructor

class Report_RevenueJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Report.Revenue>() {
  /**
   * The index of each name here is the branch number that selectName returns in fromJson, so
   * reordering this list without reordering those branches would put values into the wrong
   * variables.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("requestId", "zoneId", "configId",
      "connection", "adNetwork", "subNetwork", "requestResponseLatency", "deviceTimeInfo",
      "waterfallId", "revenue", "privacySettings", "time", "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "requestId")

  private val connectionTypeAdapter: JsonAdapter<ConnectionType> = moshi.adapter(ConnectionType::class.java,
      emptySet(), "connectionType")

  /**
   * This adapter and nullableStringAdapter allow null, so fromJson has no null check for adNetwork
   * and subNetwork, and a missing or null value leaves them null.
   */
  private val adNetworkAdapter: JsonAdapter<AdNetwork.Name?> = moshi.adapter(AdNetwork.Name::class.java,
      emptySet(), "adNetwork")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "subNetwork")

  private val timeAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java, emptySet(),
      "requestResponseLatency")

  private val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo> =
      moshi.adapter(DeviceTimeInfo::class.java, emptySet(), "deviceTimeInfo")

  private val revenueAdapter: JsonAdapter<AdRevenue> = moshi.adapter(AdRevenue::class.java,
      emptySet(), "revenue")

  private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
      moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

  /**
   * This starts as null and is filled on the first fromJson call that lacks a defaulted key. Later
   * calls reuse it and skip the reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Report.Revenue>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("Report.Revenue").append(')') }

  override fun fromJson(reader: JsonReader): Report.Revenue {
    var requestId: String? = null
    var zoneId: String? = null
    var configId: String? = null
    var connectionType: ConnectionType? = null
    var adNetwork: AdNetwork.Name? = null
    var subNetwork: String? = null
    var requestResponseLatency: Duration? = null
    var deviceTimeInfo: DeviceTimeInfo? = null
    var waterfallId: String? = null
    var revenue: AdRevenue? = null
    var privacySettings: PrivacySettings? = null
    var time: Duration? = null
    var id: String? = null
    // A cleared bit marks a parameter with a default value that was read from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // It returns -1 for a key not in options, and that case skips both the name and its value.
      when (reader.selectName(options)) {
        0 -> requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId",
            "requestId", reader)
        1 -> zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId",
            "zoneId", reader)
        2 -> configId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("configId",
            "configId", reader)
        3 -> connectionType = connectionTypeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("connectionType", "connection", reader)
        4 -> adNetwork = adNetworkAdapter.fromJson(reader)
        5 -> subNetwork = nullableStringAdapter.fromJson(reader)
        6 -> requestResponseLatency = timeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)
        7 -> deviceTimeInfo = deviceTimeInfoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("deviceTimeInfo", "deviceTimeInfo", reader)
        8 -> waterfallId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfallId",
            "waterfallId", reader)
        9 -> revenue = revenueAdapter.fromJson(reader) ?: throw Util.unexpectedNull("revenue",
            "revenue", reader)
        10 -> {
          privacySettings = privacySettingsAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("privacySettings", "privacySettings", reader)
          // Only branches 10, 11 and 12 clear a bit. They match the parameter positions of
          // privacySettings, time and id, the three properties that have defaults.
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time",
              reader)
          mask0 = mask0 and (1 shl 11).inv()
        }
        12 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and (1 shl 12).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffe3ff is -1 with bits 10, 11 and 12 cleared, so the two values are equal only when all
    // three defaulted keys were read. In that case the casts to non-null types cannot fail. time
    // and id are then set after construction, so they are not constructor arguments.
    if (mask0 == 0xffffe3ff.toInt()) {
      // All parameters with default values are set, call the constructor directly.
      return Report.Revenue(
          requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
          zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          configId = configId ?: throw Util.missingProperty("configId", "configId", reader),
          connectionType = connectionType ?: throw Util.missingProperty("connectionType", "connection",
              reader),
          adNetwork = adNetwork,
          subNetwork = subNetwork,
          requestResponseLatency = requestResponseLatency ?:
              throw Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
          deviceTimeInfo = deviceTimeInfo ?: throw Util.missingProperty("deviceTimeInfo",
              "deviceTimeInfo", reader),
          waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId",
              reader),
          revenue = revenue ?: throw Util.missingProperty("revenue", "revenue", reader),
          privacySettings = privacySettings as PrivacySettings
      ).also { it.time = time as Duration; it.id = id as String }
    } else {
      // Some defaults are missing, use the synthetic defaults constructor.
      val localConstructor: Constructor<Report.Revenue> = this.constructorRef ?:
          Report.Revenue::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, ConnectionType::class.java, AdNetwork.Name::class.java,
          String::class.java, Duration::class.java, DeviceTimeInfo::class.java, String::class.java,
          AdRevenue::class.java, PrivacySettings::class.java, Duration::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // This lookup asks for the thirteen property types plus an int mask and the
          // default-constructor marker. The class must keep a constructor with exactly this
          // signature.
          this.constructorRef = it }
      // Absent defaulted properties go in as null. The set bits in mask0 tell the constructor to
      // use defaults in those places. For example, if only id is missing, bit 12 stays set and the
      // default id is used.
      return localConstructor.newInstance(
          requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
          zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          configId ?: throw Util.missingProperty("configId", "configId", reader),
          connectionType ?: throw Util.missingProperty("connectionType", "connection", reader),
          adNetwork,
          subNetwork,
          requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency",
              "requestResponseLatency", reader),
          deviceTimeInfo ?: throw Util.missingProperty("deviceTimeInfo", "deviceTimeInfo", reader),
          waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
          revenue ?: throw Util.missingProperty("revenue", "revenue", reader),
          privacySettings,
          time,
          id,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Report.Revenue?) {
    if (value_ == null) {
      // A null value fails at once and is not written as a JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("requestId")
    stringAdapter.toJson(writer, value_.requestId)
    writer.name("zoneId")
    stringAdapter.toJson(writer, value_.zoneId)
    writer.name("configId")
    stringAdapter.toJson(writer, value_.configId)
    // This key must stay "connection" so that fromJson, which looks up "connection" at index 3,
    // reads back what is written here.
    writer.name("connection")
    connectionTypeAdapter.toJson(writer, value_.connectionType)
    writer.name("adNetwork")
    adNetworkAdapter.toJson(writer, value_.adNetwork)
    writer.name("subNetwork")
    nullableStringAdapter.toJson(writer, value_.subNetwork)
    writer.name("requestResponseLatency")
    timeAdapter.toJson(writer, value_.requestResponseLatency)
    writer.name("deviceTimeInfo")
    deviceTimeInfoAdapter.toJson(writer, value_.deviceTimeInfo)
    writer.name("waterfallId")
    stringAdapter.toJson(writer, value_.waterfallId)
    writer.name("revenue")
    revenueAdapter.toJson(writer, value_.revenue)
    writer.name("privacySettings")
    privacySettingsAdapter.toJson(writer, value_.privacySettings)
    writer.name("time")
    timeAdapter.toJson(writer, value_.time)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}

/*
 * Converts AdNetworkAdConfig.Interstitial values to and from JSON objects with five keys. The
 * constructor resolves one delegate adapter per field type from the Moshi instance. fromJson
 * matches keys through a prebuilt name table, hands each value to the matching delegate, and
 * builds the object only after the closing brace. toJson visits the same fields in a fixed order.
 * The gapTime and timeout fields share one Duration delegate.
 */
package ir.tapsell.mediation.adnetwork

import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig.Interstitial
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.util.Duration

internal class AdNetworkAdConfig_InterstitialJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Interstitial>() {
  /**
   * selectName returns a matched name's position in this list, and that position is the branch
   * number in fromJson, so reordering the names means renumbering the branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime",
      "timeout", "options")

  private val adNetworkAdapter: JsonAdapter<AdNetwork.Name> = moshi.adapter(AdNetwork.Name::class.java,
      emptySet(), "adNetwork")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "zoneId")

  private val timeAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java, emptySet(),
      "gapTime")

  private val adOptionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(AdOptions::class.java,
      emptySet(), "options")

  @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("AdNetworkAdConfig.Interstitial").append(')')
  }

  override fun fromJson(reader: JsonReader): Interstitial? {
    reader.beginObject()
    var adNetwork: AdNetwork.Name? = null
    var zoneId: String? = null
    var gapTime: Duration? = null
    var timeout: Duration? = null
    var options: AdOptions? = null
    while (reader.hasNext()) {
      // An unknown key yields -1 and is skipped along with its value, so extra fields do not fail
      // parsing; a repeated key overwrites the earlier value.
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          adNetwork = this.adNetworkAdapter.fromJson(reader)
          // An explicit JSON null is rejected at once, before the remaining keys are read.
          if (adNetwork == null) throw Util.unexpectedNull("adNetwork", "adNetwork", reader)
        }
        1 -> {
          zoneId = this.stringAdapter.fromJson(reader)
          if (zoneId == null) throw Util.unexpectedNull("zoneId", "zoneId", reader)
        }
        2 -> {
          gapTime = this.timeAdapter.fromJson(reader)
          if (gapTime == null) throw Util.unexpectedNull("gapTime", "gapTime", reader)
        }
        3 -> {
          timeout = this.timeAdapter.fromJson(reader)
          if (timeout == null) throw Util.unexpectedNull("timeout", "timeout", reader)
        }
        4 -> {
          options = this.adOptionsAdapter.fromJson(reader)
          if (options == null) throw Util.unexpectedNull("options_", "options", reader)
        }
      }
    }
    reader.endObject()
    // Absent keys are caught only here, after endObject, and the checks run in argument order, so
    // the first absent key in that order is the one reported.
    return Interstitial(
        adNetwork = adNetwork ?: throw
          Util.missingProperty("adNetwork", "adNetwork", reader),
        zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
        gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
        timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
        options = options ?: throw Util.missingProperty("options_", "options", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Interstitial?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adNetwork")
    this.adNetworkAdapter.toJson(writer, value_.adNetwork)
    writer.name("zoneId")
    this.stringAdapter.toJson(writer, value_.zoneId)
    writer.name("gapTime")
    this.timeAdapter.toJson(writer, value_.gapTime)
    writer.name("timeout")
    this.timeAdapter.toJson(writer, value_.timeout)
    writer.name("options")
    this.adOptionsAdapter.toJson(writer, value_.options)
    writer.endObject()
  }
}

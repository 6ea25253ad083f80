/*
 * Converts AdNetworkAdConfig.PreRoll values to and from JSON objects keyed adNetwork, zoneId,
 * gapTime, timeout and options. The delegate adapters are resolved from Moshi once in the
 * constructor and then reused. fromJson collects each recognized key into a local; it rejects
 * explicit nulls immediately but checks for absent keys only once the object is closed. toJson
 * writes the same five keys in that order, and both timing fields go through one shared Duration
 * adapter.
 */
package ir.tapsell.mediation.adnetwork

import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig.PreRoll
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.util.Duration

internal class AdNetworkAdConfig_PreRollJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PreRoll>() {
  /**
   * selectName reports a match as its position in this list, and the branches 0 to 4 in fromJson
   * rely on that position.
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
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("AdNetworkAdConfig.PreRoll").append(')')
  }

  override fun fromJson(reader: JsonReader): PreRoll? {
    reader.beginObject()
    var adNetwork: AdNetwork.Name? = null
    var zoneId: String? = null
    var gapTime: Duration? = null
    var timeout: Duration? = null
    var options: AdOptions? = null
    while (reader.hasNext()) {
      // A name not in the table returns -1; the name and its value are both skipped so the reader
      // stays positioned at the next key.
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          adNetwork = this.adNetworkAdapter.fromJson(reader)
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
    // Each missing-key check runs only after endObject, in parameter order, so for an object
    // lacking both zoneId and timeout the error names zoneId.
    return PreRoll(
        adNetwork = adNetwork ?: throw
          Util.missingProperty("adNetwork", "adNetwork", reader),
        zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
        gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
        timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
        options = options ?: throw Util.missingProperty("options_", "options", reader)
    )
  }

  /**
   * Writes every field unconditionally, so the output always has all five keys, while fromJson
   * tolerates extra ones.
   */
  override fun toJson(writer: JsonWriter, value_: PreRoll?) {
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

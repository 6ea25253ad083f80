/*
 * Converts RawAdNetworkAdConfig.PreRoll to and from a JSON object with Moshi, using String,
 * Duration and AdOptions sub-adapters fetched when the adapter is built. fromJson reads known keys
 * in any order and skips the others. It clears a mask bit when options, the only field with a
 * default, is seen, then builds the object either directly or through a cached reflective defaults
 * constructor. toJson writes the five fields back in name-list order.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import ir.tapsell.mediation.adnetwork.AdOptions
import java.lang.reflect.Constructor
import app.util.Duration

class RawAdNetworkAdConfig_PreRollJsonAdapter(moshi: Moshi) : JsonAdapter<RawAdNetworkAdConfig.PreRoll>() {

  /**
   * selectName returns the position in this list, 0 for adNetwork through 4 for options, and the
   * when branches in fromJson match on those values.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime",
      "timeout", "options")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "adNetwork")

  private val timeAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java, emptySet(),
      "gapTime")

  /**
   * This adapter reads and writes options as the base AdOptions type, not a specific subtype.
   */
  private val adOptionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(AdOptions::class.java,
      emptySet(), "options")

  @Volatile
  private var constructorRef: Constructor<RawAdNetworkAdConfig.PreRoll>? = null

  /**
   * A capacity of 50 equals 21 prefix characters, 28 for the class name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("RawAdNetworkAdConfig.PreRoll").append(')')
  }

  override fun fromJson(reader: JsonReader): RawAdNetworkAdConfig.PreRoll {
    // Starts with every bit set; only bit 4, which matches options as the fifth constructor
    // parameter, is ever cleared.
    var mask0 = -1
    var adNetwork: String? = null
    var zoneId: String? = null
    var gapTime: Duration? = null
    var timeout: Duration? = null
    var options: AdOptions? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unrecognised keys are skipped together with their values.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          adNetwork = stringAdapter.fromJson(reader) ?: throw unexpectedNull("adNetwork",
              "adNetwork", reader)
        }
        1 -> {
          zoneId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("zoneId", "zoneId",
              reader)
        }
        2 -> {
          gapTime = timeAdapter.fromJson(reader) ?: throw unexpectedNull("gapTime", "gapTime",
              reader)
        }
        3 -> {
          timeout = timeAdapter.fromJson(reader) ?: throw unexpectedNull("timeout", "timeout",
              reader)
        }
        4 -> {
          // An explicit null for options throws instead of falling back to the default.
          options = adOptionsAdapter.fromJson(reader) ?: throw unexpectedNull("options_", "options",
              reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffef is -1 with bit 4 cleared, so equality means options was present. A payload
    // lacking options keeps mask0 at -1 and goes to the reflective branch.
    return if (mask0 == 0xffffffef.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      RawAdNetworkAdConfig.PreRoll(
          adNetwork = adNetwork ?: throw missingProperty("adNetwork", "adNetwork", reader),
          zoneId = zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
          gapTime = gapTime ?: throw missingProperty("gapTime", "gapTime", reader),
          timeout = timeout ?: throw missingProperty("timeout", "timeout", reader),
          options = options as AdOptions)
    } else {
      // Reflectively invoke the synthetic defaults constructor (thank you Moshi!)
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<RawAdNetworkAdConfig.PreRoll> =
          this.constructorRef ?: RawAdNetworkAdConfig.PreRoll::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, Duration::class.java, Duration::class.java,
          AdOptions::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also{
          this.constructorRef = it }
      // Passes the five values, the mask and a null marker in the order the synthetic constructor
      // declares; the null options slot is replaced by its default because bit 4 is still set.
      localConstructor.newInstance(
          adNetwork ?: throw missingProperty("adNetwork", "adNetwork", reader),
          zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
          gapTime ?: throw missingProperty("gapTime", "gapTime", reader),
          timeout ?: throw missingProperty("timeout", "timeout", reader),
          options,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value: RawAdNetworkAdConfig.PreRoll?) {
    // Throws on a null value instead of writing JSON null; nullSafe() is the wrapper for that
    // case.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All five fields are always written, including options.
    writer.beginObject()
    writer.name("adNetwork")
    stringAdapter.toJson(writer, value.adNetwork)
    writer.name("zoneId")
    stringAdapter.toJson(writer, value.zoneId)
    writer.name("gapTime")
    timeAdapter.toJson(writer, value.gapTime)
    writer.name("timeout")
    timeAdapter.toJson(writer, value.timeout)
    writer.name("options")
    adOptionsAdapter.toJson(writer, value.options)
    writer.endObject()
  }
}

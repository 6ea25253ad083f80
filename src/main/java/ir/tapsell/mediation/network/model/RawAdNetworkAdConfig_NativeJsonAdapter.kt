/*
 * Converts RawAdNetworkAdConfig.Native to and from a JSON object with Moshi. Each field is handled
 * by a sub-adapter taken from the Moshi instance when the adapter is built. fromJson matches keys
 * against a fixed name list and reads each known value. It records in a bitmask which parameters
 * with defaults appeared, then calls either the plain constructor or a cached reflective defaults
 * constructor. toJson writes all six fields back in the same order as the name list.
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

class RawAdNetworkAdConfig_NativeJsonAdapter(moshi: Moshi) : JsonAdapter<RawAdNetworkAdConfig.Native>() {

  /**
   * The order of these names fixes the indices that selectName returns, 0 for adNetwork through 5
   * for options, and the when branches in fromJson depend on that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime",
      "timeout", "nativeVideoOnly", "options")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "adNetwork")

  private val timeAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java, emptySet(),
      "gapTime")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "nativeVideoOnly")

  private val nullableNativeOptionsAdapter: JsonAdapter<AdOptions.Native> =
      moshi.adapter(AdOptions.Native::class.java, emptySet(), "options")

  @Volatile
  private var constructorRef: Constructor<RawAdNetworkAdConfig.Native>? = null

  /**
   * A capacity of 49 is the exact length of the result: 21 characters of prefix, 27 for the class
   * name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("RawAdNetworkAdConfig.Native").append(')')
  }

  override fun fromJson(reader: JsonReader): RawAdNetworkAdConfig.Native {
    // All bits start set, and a set bit tells the defaults constructor to use that parameter's
    // Kotlin default. Only bit 4 (nativeVideoOnly) and bit 5 (options) are ever cleared.
    var mask0 = -1
    var adNetwork: String? = null
    var zoneId: String? = null
    var gapTime: Duration? = null
    var timeout: Duration? = null
    // This false is only a placeholder: if the key never appears, bit 4 stays set and the
    // constructor's own default replaces it.
    var nativeVideoOnly: Boolean? = false
    var options: AdOptions.Native? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unrecognised keys are skipped together with their values, so extra fields in the
          // payload are ignored rather than rejected.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for any known key throws, even for fields that have defaults; a
          // default applies only when the key is absent.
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
          nativeVideoOnly = booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
              "nativeVideoOnly", "nativeVideoOnly", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          options = nullableNativeOptionsAdapter.fromJson(reader) ?: throw unexpectedNull(
              "options_", "options", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
      }
    }
    reader.endObject()
    // Clearing both default bits gives 0xffffffcf, which means every field was present. For
    // example, a payload without options leaves bit 5 set, so mask0 is 0xffffffef and the
    // reflective branch runs, giving options its declared default.
    return if (mask0 == 0xffffffcf.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      RawAdNetworkAdConfig.Native(
          adNetwork = adNetwork ?: throw missingProperty("adNetwork", "adNetwork", reader),
          zoneId = zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
          gapTime = gapTime ?: throw missingProperty("gapTime", "gapTime", reader),
          timeout = timeout ?: throw missingProperty("timeout", "timeout", reader),
          nativeVideoOnly = nativeVideoOnly!!,
          options = options as AdOptions.Native)
    } else {
      // Reflectively invoke the synthetic defaults constructor (thank you Moshi!)
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<RawAdNetworkAdConfig.Native> =
          this.constructorRef ?: RawAdNetworkAdConfig.Native::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, Duration::class.java, Duration::class.java,
          Boolean::class.javaPrimitiveType, AdOptions.Native::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the defaults-constructor layout: the six values, then the mask, then a
      // null marker. Required fields still throw missingProperty when absent, and placeholder
      // values in slots whose mask bit is set are ignored.
      localConstructor.newInstance(
          adNetwork ?: throw missingProperty("adNetwork", "adNetwork", reader),
          zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
          gapTime ?: throw missingProperty("gapTime", "gapTime", reader),
          timeout ?: throw missingProperty("timeout", "timeout", reader),
          nativeVideoOnly,
          options,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value: RawAdNetworkAdConfig.Native?) {
    // A null value throws immediately; callers that want null written out must wrap the adapter
    // with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written, in name-list order, through the same sub-adapters that fromJson
    // reads with.
    writer.beginObject()
    writer.name("adNetwork")
    stringAdapter.toJson(writer, value.adNetwork)
    writer.name("zoneId")
    stringAdapter.toJson(writer, value.zoneId)
    writer.name("gapTime")
    timeAdapter.toJson(writer, value.gapTime)
    writer.name("timeout")
    timeAdapter.toJson(writer, value.timeout)
    writer.name("nativeVideoOnly")
    booleanAdapter.toJson(writer, value.nativeVideoOnly)
    writer.name("options")
    nullableNativeOptionsAdapter.toJson(writer, value.options)
    writer.endObject()
  }
}

/*
 * Converts RawAdNetworkAdConfig.Rewarded to and from a JSON object with Moshi. fromJson reads keys
 * in any order into local variables, skips unknown keys, and rejects an explicit null for any
 * field. A bit mask records whether "options" was read. If it was, the primary constructor is
 * called directly; if not, a synthetic defaults constructor is found by reflection, cached in
 * constructorRef, and passed the mask so the class supplies its own default for options. A missing
 * adNetwork, zoneId, gapTime or timeout fails on either path, and toJson writes all five keys in a
 * fixed order.
 */
package ir.tapsell.mediation.network.model

import app.util.Duration
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.adnetwork.AdOptions
import java.lang.reflect.Constructor

/**
 * RawAdNetworkAdConfig.Rewarded auto-generated json adapter
 */
class RawAdNetworkAdConfig_RewardedJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RawAdNetworkAdConfig.Rewarded>() {
  @Suppress("JavaDefaultMethodsNotOverriddenByDelegation")
  private val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime",
      "timeout", "options")

  @Suppress("JavaDefaultMethodsNotOverriddenByDelegation")
  private val adNetworkAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "adNetwork")

  @Suppress("JavaDefaultMethodsNotOverriddenByDelegation")
  private val gapTimeAdapter: JsonAdapter<Duration> =
      moshi.adapter(Duration::class.java, emptySet(), "gapTime")

  @Suppress("JavaDefaultMethodsNotOverriddenByDelegation")
  private val optionsAdapter: JsonAdapter<AdOptions> =
      moshi.adapter(AdOptions::class.java, emptySet(), "options")

  @Volatile
  private var constructorRef:
      Constructor<RawAdNetworkAdConfig.Rewarded>? = null

  @Suppress("JavaDefaultMethodsNotOverriddenByDelegation")
  override fun fromJson(reader: JsonReader): RawAdNetworkAdConfig.Rewarded {
    var adNetwork: String? = null
    var zoneId: String? = null
    var gapTime: Duration? = null
    var timeout: Duration? = null
    var options: AdOptions? = null
    // Starts with every bit set (-1); bit 4 matches the fifth constructor parameter, options, and
    // is cleared only after options is read and found non-null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for a key not in options, otherwise the key's index in that list.
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          adNetwork = adNetworkAdapter.fromJson(reader)
          if (adNetwork == null) {
            throw Util.unexpectedNull("adNetwork", "adNetwork", reader)
          }
        }
        1 -> {
          zoneId = adNetworkAdapter.fromJson(reader)
          if (zoneId == null) {
            throw Util.unexpectedNull("zoneId", "zoneId", reader)
          }
        }
        2 -> {
          gapTime = gapTimeAdapter.fromJson(reader)
          if (gapTime == null) {
            throw Util.unexpectedNull("gapTime", "gapTime", reader)
          }
        }
        3 -> {
          timeout = gapTimeAdapter.fromJson(reader)
          if (timeout == null) {
            throw Util.unexpectedNull("timeout", "timeout", reader)
          }
        }
        4 -> {
          options = optionsAdapter.fromJson(reader)
          if (options == null) {
            throw Util.unexpectedNull("options_", "options", reader)
          }
          // Clearing bit 4 turns -1 into 0xffffffef, the exact value the check after the loop
          // looks for.
          mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // Bits 0 to 3 are never cleared, so this holds only when options was read; that also makes the
    // cast below unable to fail.
    if (mask0 == 0xffffffef.toInt()) {
      // All the expected constructor arguments (no Kotlin defaults/markers) were provided.
      @Suppress("UNCHECKED_CAST")
      return RawAdNetworkAdConfig.Rewarded(
          adNetwork =
              adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
          zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
          timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
          options = options as AdOptions
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      var localConstructor:
          Constructor<RawAdNetworkAdConfig.Rewarded>? = this.constructorRef
      // In the usual case the lookup happens once per adapter; two threads racing here each look
      // up and store an equivalent constructor.
      if (localConstructor == null) {
        localConstructor = RawAdNetworkAdConfig.Rewarded::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, Duration::class.java, Duration::class.java,
            AdOptions::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // The mask arrives with bit 4 still set, which tells the synthetic constructor to replace
      // the null options argument with its declared default; the trailing null fills the marker
      // parameter.
      return localConstructor.newInstance(
          adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
          zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
          timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
          options,
          mask0, 
          null // DefaultConstructorMarker
      )
    }
  }

  @Suppress("JavaDefaultMethodsNotOverriddenByDelegation")
  override fun toJson(writer: JsonWriter, value_: RawAdNetworkAdConfig.Rewarded?) {
    if (value_ == null) {
      // A null value is rejected rather than written as a JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adNetwork")
    adNetworkAdapter.toJson(writer, value_.adNetwork)
    writer.name("zoneId")
    adNetworkAdapter.toJson(writer, value_.zoneId)
    writer.name("gapTime")
    gapTimeAdapter.toJson(writer, value_.gapTime)
    writer.name("timeout")
    gapTimeAdapter.toJson(writer, value_.timeout)
    writer.name("options")
    optionsAdapter.toJson(writer, value_.options)
    writer.endObject()
  }

  /**
   * The capacity 51 equals the result's length: 21 for the prefix, 29 for the type name and 1 for
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(51) {
  append("GeneratedJsonAdapter(").append("RawAdNetworkAdConfig.Rewarded").append(')')
  }
}

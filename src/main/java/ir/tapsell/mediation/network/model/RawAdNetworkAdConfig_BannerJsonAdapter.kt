/*
 * Converts banner ad-network configs between JSON objects and RawAdNetworkAdConfig.Banner using
 * Moshi. fromJson matches each name against the options table and fills five local slots through
 * the shared string, duration and AdOptions adapters. It then builds the object directly, or
 * through a cached reflective constructor when options was absent. toJson writes the same five
 * names back in a fixed order. The only state kept between calls is the cached constructor.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import ir.tapsell.mediation.adnetwork.AdOptions
import java.lang.reflect.Constructor
import app.util.Duration

public class RawAdNetworkAdConfig_BannerJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RawAdNetworkAdConfig.Banner>() {
  /**
   * The index order must match the when branches in fromJson, from adNetwork at 0 through options
   * at 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adNetwork",
      "zoneId", "gapTime", "timeout", "options")

  /**
   * Shared by adNetwork and zoneId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "adNetwork")

  /**
   * Shared by gapTime and timeout.
   */
  private val timeAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java, emptySet(),
      "gapTime")

  private val adOptionsAdapter: JsonAdapter<AdOptions> =
      moshi.adapter(AdOptions::class.java, emptySet(), "options")

  /**
   * Looked up on the first object read without options, then reused; if two threads race, each
   * stores an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<RawAdNetworkAdConfig.Banner>? = null

  override fun fromJson(reader: JsonReader): RawAdNetworkAdConfig.Banner {
    var adNetwork: String? = null
    var zoneId: String? = null
    var gapTime: Duration? = null
    var timeout: Duration? = null
    var options_: AdOptions? = null
    // A set bit 4 means options was not read; starting at -1 marks it absent until branch 4 clears
    // that bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of a matching name, or -1 for an unknown one; a repeated name
      // simply overwrites its earlier value.
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for any known name throws unexpectedNull rather than leaving the
          // slot empty.
          adNetwork = stringAdapter.fromJson(reader)
              ?: throw unexpectedNull("adNetwork", "adNetwork", reader)
        }
        1 -> {
          zoneId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("zoneId", "zoneId", reader)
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
          options_ = adOptionsAdapter.fromJson(reader) ?: throw unexpectedNull("options_", "options",
              reader)
          // -1 and 0x10.inv() gives 0xffffffef, exactly the value tested after endObject.
          mask0 = mask0 and 0x00000010.inv()
        }
      }
    }
    reader.endObject()
    // Equal only when options was read. A missing required name still throws missingProperty in
    // either branch, and the cast below cannot fail because bit 4 is cleared only after a non-null
    // assignment.
    if (mask0 == 0xffffffef.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return RawAdNetworkAdConfig.Banner(
        adNetwork = adNetwork ?: throw missingProperty("adNetwork", "adNetwork", reader),
        zoneId = zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
        gapTime =
            gapTime ?: throw missingProperty("gapTime", "gapTime", reader),
        timeout = timeout ?: throw missingProperty("timeout", "timeout", reader),
        options = options_ as AdOptions
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          RawAdNetworkAdConfig.Banner::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Duration::class.java, Duration::class.java, AdOptions::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // Passes null for options with bit 4 still set, so the constructor applies its own default
      // for options; the trailing null fills the marker parameter.
      return localConstructor.newInstance(
        adNetwork ?: throw missingProperty("adNetwork", "adNetwork", reader),
        zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
        gapTime ?: throw missingProperty("gapTime", "gapTime", reader),
        timeout ?: throw missingProperty("timeout", "timeout", reader),
        options_,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: RawAdNetworkAdConfig.Banner?) {
    // Callers that need null output must wrap this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All five names are always written, including options, so reading the output back takes the
    // direct-constructor branch.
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

  /**
   * Capacity 49 is the exact length: 21 for the prefix, 27 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("RawAdNetworkAdConfig.Banner").append(')') }
}

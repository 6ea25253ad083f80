/*
 * Converts AdNetworkAdConfig.Native values to and from JSON objects with adNetwork, zoneId,
 * gapTime, timeout, options and an optional nativeVideoOnly flag. fromJson reads keys into locals
 * through a name table and records in a bit mask whether nativeVideoOnly appeared. After the
 * object closes, that mask chooses between calling the Native constructor directly and calling the
 * Kotlin default-arguments constructor through reflection, which is looked up once and cached.
 * toJson writes all six keys in a fixed order.
 */
package ir.tapsell.mediation.adnetwork

import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig.Native
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.util.Duration

internal class AdNetworkAdConfig_NativeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Native>() {
  private val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime",
      "timeout", "nativeVideoOnly", "options")

  private val adNetworkAdapter: JsonAdapter<AdNetwork.Name> = moshi.adapter(AdNetwork.Name::class.java,
      emptySet(), "adNetwork")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "zoneId")

  private val timeAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java, emptySet(),
      "gapTime")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "nativeVideoOnly")

  private val nativeAdOptionsAdapter: JsonAdapter<AdOptions.Native> =
      moshi.adapter(AdOptions.Native::class.java, emptySet(), "options")

  @Volatile
  private var constructorRef: Constructor<Native>? = null

  @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("AdNetworkAdConfig.Native").append(')')
  }

  override fun fromJson(reader: JsonReader): Native? {
    val constructor: Constructor<Native>
    // Mask for the default-arguments constructor, where a set bit tells it to use the declared
    // default for that parameter; starting at -1 sets every bit.
    var i = -1
    var adNetwork: AdNetwork.Name? = null
    var zoneId: String? = null
    var gapTime: Duration? = null
    var timeout: Duration? = null
    // The initial false is only a placeholder: when the key is absent, the mask bit stays set and
    // the constructor ignores this value.
    var nativeVideoOnly: Boolean? = false
    var options: AdOptions.Native? = null
    var result: Native?

    reader.beginObject()
    while (reader.hasNext()) {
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
          nativeVideoOnly = this.booleanAdapter.fromJson(reader)
          if (nativeVideoOnly == null) throw Util.unexpectedNull("nativeVideoOnly",
              "nativeVideoOnly", reader)
          // Marks the defaulted nativeVideoOnly parameter as explicitly present
          i = i and (0xFFFFFFEF.toInt())
        }
        5 -> {
          options = this.nativeAdOptionsAdapter.fromJson(reader)
          if (options == null) throw Util.unexpectedNull("options_", "options", reader)
        }
      }
    }
    reader.endObject()

    // Example: with nativeVideoOnly present, i becomes -1 and 0xFFFFFFEF, which clears bit 4
    // (value 16) and gives -17, so every field is known and Native is called directly; without
    // that key, i stays -1 and the reflective path lets Native supply its own default.
    when (i) {
      -17 -> {
        if (adNetwork == null) throw Util.missingProperty("adNetwork", "adNetwork", reader)
        if (zoneId == null) throw Util.missingProperty("zoneId", "zoneId", reader)
        if (gapTime == null) throw Util.missingProperty("gapTime", "gapTime", reader)
        if (timeout == null) throw Util.missingProperty("timeout", "timeout", reader)
        if (options == null) throw Util.missingProperty("options_", "options", reader)
        return Native(adNetwork, zoneId, gapTime, timeout, nativeVideoOnly!!, options)
      }
      else -> constructor = this.constructorRef ?: Native::class.java
          .getDeclaredConstructor(AdNetwork.Name::class.java, String::class.java, Duration::class.java,
          Duration::class.java, Boolean::class.javaPrimitiveType, AdOptions.Native::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    }

    // Required fields still throw when they are missing; the final null fills the marker
    // parameter.
    result = constructor.newInstance(adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
        zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
        gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
        timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
        nativeVideoOnly, options ?: throw Util.missingProperty("options_", "options", reader),
        i, null)
    return result as Native
  }

  override fun toJson(writer: JsonWriter, value_: Native?) {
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
    writer.name("nativeVideoOnly")
    // Written unconditionally, so the output always carries the flag even when the input lacked
    // it.
    this.booleanAdapter.toJson(writer, value_.nativeVideoOnly)
    writer.name("options")
    this.nativeAdOptionsAdapter.toJson(writer, value_.options)
    writer.endObject()
  }
}

/*
 * Converts RawAdNetworkConfig to and from JSON, mapping the keys appKey and appId to the
 * properties key and id. fromJson requires non-null name and appKey, accepts null for appId, and
 * tracks in a mask which of the defaulted fields, appId and timeout, appeared. When both appear
 * the primary constructor is used; otherwise a cached synthetic defaults constructor receives the
 * mask and fills in the declared defaults, null and Clock.minutes(1). toJson writes all four keys.
 */
package ir.tapsell.mediation.network.model

import app.util.Duration
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * RawAdNetworkConfig auto-generated json adapter
 */
class RawAdNetworkConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RawAdNetworkConfig>() {
  @Suppress("JavaDefaultMethodsNotOverriddenByDelegation")
  private val options: JsonReader.Options = JsonReader.Options.of("name", "appKey", "appId",
      "timeout")

  @Suppress("JavaDefaultMethodsNotOverriddenByDelegation")
  private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  @Suppress("JavaDefaultMethodsNotOverriddenByDelegation")
  private val appIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "id")

  @Suppress("JavaDefaultMethodsNotOverriddenByDelegation")
  private val timeoutAdapter: JsonAdapter<Duration> = moshi.adapter(Duration::class.java, emptySet(),
      "timeout")

  @Volatile
  private var constructorRef: Constructor<RawAdNetworkConfig>? = null

  @Suppress("JavaDefaultMethodsNotOverriddenByDelegation")
  override fun fromJson(reader: JsonReader): RawAdNetworkConfig {
    var name: String? = null
    var appKey: String? = null
    var timeout: Duration? = null
    var appId: String? = null
    // Bit 2 stands for appId and bit 3 for timeout, the third and fourth constructor parameters.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          name = nameAdapter.fromJson(reader)
          if (name == null) {
            throw Util.unexpectedNull("name", "name", reader)
          }
        }
        1 -> {
          appKey = nameAdapter.fromJson(reader)
          if (appKey == null) {
            // The error names the Kotlin property, key, next to the JSON name, appKey.
            throw Util.unexpectedNull("key", "appKey", reader)
          }
        }
        2 -> {
          appId = appIdAdapter.fromJson(reader)
          // The bit is cleared even when the value read is null, so an explicit null counts as
          // present and the default is skipped.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          timeout = timeoutAdapter.fromJson(reader)
          if (timeout == null) {
            throw Util.unexpectedNull("timeout", "timeout", reader)
          }
          // Cleared only after the null check, so a cleared bit 3 guarantees a non-null timeout
          // for the cast below.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff3 is -1 with bits 2 and 3 cleared. For example, input with appId but no timeout
    // leaves mask0 at 0xfffffffb, so the reflective path runs and bit 3 makes the class use
    // Clock.minutes(1).
    if (mask0 == 0xfffffff3.toInt()) {
      // All the expected constructor arguments (no Kotlin defaults/markers) were provided.
      @Suppress("UNCHECKED_CAST")
      return RawAdNetworkConfig(
          name = name ?: throw Util.missingProperty("name", "name", reader),
          key = appKey ?: throw Util.missingProperty("key", "appKey", reader),
          id = appId,
          timeout = timeout as Duration
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      var localConstructor: Constructor<RawAdNetworkConfig>? = this.constructorRef
      // Cached after the first lookup, in the same way as the other generated adapters.
      if (localConstructor == null) {
        localConstructor = RawAdNetworkConfig::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, Duration::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // timeout is null here only when bit 3 is still set, and the synthetic constructor then
      // replaces it with the default.
      return localConstructor.newInstance(
          name ?: throw Util.missingProperty("name", "name", reader),
          appKey ?: throw Util.missingProperty("key", "appKey", reader),
          appId,
          timeout,
          mask0, 
          null // DefaultConstructorMarker
      )
    }
  }

  @Suppress("JavaDefaultMethodsNotOverriddenByDelegation")
  override fun toJson(writer: JsonWriter, value_: RawAdNetworkConfig?) {
    if (value_ == null) {
      // A null config is rejected rather than written as a JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nameAdapter.toJson(writer, value_.name)
    writer.name("appKey")
    nameAdapter.toJson(writer, value_.key)
    writer.name("appId")
    appIdAdapter.toJson(writer, value_.id)
    writer.name("timeout")
    timeoutAdapter.toJson(writer, value_.timeout)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
  append("GeneratedJsonAdapter(").append("RawAdNetworkConfig").append(')')
  }
}

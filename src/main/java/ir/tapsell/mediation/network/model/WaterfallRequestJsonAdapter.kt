/*
 * Converts WaterfallRequest to and from JSON. fromJson requires a non-null connectionType and
 * rejects an explicit null privacySettings. It reads carrier as nullable with no default, so an
 * absent carrier becomes null. A mask records whether privacySettings (bit 2) and extraParams (bit
 * 3) were read. Only when both were is the primary constructor called; otherwise a cached
 * synthetic defaults constructor supplies PrivacySettings.createDefault() or a null extraParams
 * for whichever is missing. toJson writes all four keys in a fixed order.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * WaterfallRequest auto-generated json adapter
 */
class WaterfallRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WaterfallRequest>() {
  @Suppress("JavaDefaultMethodsNotOverriddenByDelegation")
  private val options: JsonReader.Options = JsonReader.Options.of("connectionType", "carrier",
      "privacySettings", "extraParams")

  @Suppress("JavaDefaultMethodsNotOverriddenByDelegation")
  private val connectionTypeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "connectionType")

  @Suppress("JavaDefaultMethodsNotOverriddenByDelegation")
  private val carrierAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "carrier")

  @Suppress("JavaDefaultMethodsNotOverriddenByDelegation")
  private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
      moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

  @Suppress("JavaDefaultMethodsNotOverriddenByDelegation")
  private val extraParamsAdapter: JsonAdapter<ExtraParams?> = moshi.adapter(ExtraParams::class.java,
      emptySet(), "extraParams")

  @Volatile
  private var constructorRef: Constructor<WaterfallRequest>? = null

  @Suppress("JavaDefaultMethodsNotOverriddenByDelegation")
  override fun fromJson(reader: JsonReader): WaterfallRequest {
    var connectionType: String? = null
    var carrier: String? = null
    var privacySettings: PrivacySettings? = null
    var extraParams: ExtraParams? = null
    // Starts with all bits set; clearing bit 2 or bit 3 marks privacySettings or extraParams as
    // supplied.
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
          connectionType = connectionTypeAdapter.fromJson(reader)
          if (connectionType == null) {
            throw Util.unexpectedNull("connectionType", "connectionType", reader)
          }
        }
        1 -> {
          // Here there is no null check and no mask bit: carrier has no default, so an absent
          // carrier and an explicit null both leave it null.
          carrier = carrierAdapter.fromJson(reader)
        }
        2 -> {
          privacySettings = privacySettingsAdapter.fromJson(reader)
          if (privacySettings == null) {
            throw Util.unexpectedNull("privacySettings", "privacySettings", reader)
          }
          // Set only after the null check; -1 becomes 0xfffffffb.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          extraParams = extraParamsAdapter.fromJson(reader)
          // extraParams is nullable, so an explicit null clears bit 3 as well and suppresses the
          // default.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // For example, a body with only connectionType and privacySettings gives mask0 0xfffffffb, not
    // 0xfffffff3, so the reflective path runs and the class default supplies extraParams.
    if (mask0 == 0xfffffff3.toInt()) {
      // All the expected constructor arguments (no Kotlin defaults/markers) were provided.
      @Suppress("UNCHECKED_CAST")
      return WaterfallRequest(
          connectionType = connectionType ?: throw Util.missingProperty("connectionType",
              "connectionType", reader),
          carrier = carrier,
          privacySettings = privacySettings as PrivacySettings,
          extraParams = extraParams
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      var localConstructor: Constructor<WaterfallRequest>? = this.constructorRef
      // Looked up once and stored in constructorRef so later inputs with missing defaults skip
      // reflection.
      if (localConstructor == null) {
        localConstructor = WaterfallRequest::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, PrivacySettings::class.java, ExtraParams::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // A missing privacySettings arrives as null with bit 2 set, which makes the synthetic
      // constructor use PrivacySettings.createDefault() instead.
      return localConstructor.newInstance(
          connectionType ?: throw Util.missingProperty("connectionType", "connectionType",
              reader),
          carrier,
          privacySettings,
          extraParams,
          mask0, 
          null // DefaultConstructorMarker
      )
    }
  }

  @Suppress("JavaDefaultMethodsNotOverriddenByDelegation")
  override fun toJson(writer: JsonWriter, value_: WaterfallRequest?) {
    if (value_ == null) {
      // A null request is rejected rather than written as a JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("connectionType")
    connectionTypeAdapter.toJson(writer, value_.connectionType)
    writer.name("carrier")
    carrierAdapter.toJson(writer, value_.carrier)
    writer.name("privacySettings")
    privacySettingsAdapter.toJson(writer, value_.privacySettings)
    writer.name("extraParams")
    extraParamsAdapter.toJson(writer, value_.extraParams)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
  append("GeneratedJsonAdapter(").append("WaterfallRequest").append(')')
  }
}

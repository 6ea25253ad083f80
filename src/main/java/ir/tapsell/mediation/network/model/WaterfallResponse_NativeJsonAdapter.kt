/*
 * Parses and emits WaterfallResponse.Native JSON through delegate adapters for a String, an
 * AdRequestCallback, and a list of native configs. While reading, mask0 marks whether adType
 * appeared. That decides between a direct constructor call and a reflective call to the defaults
 * constructor, which is cached in constructorRef after its first lookup. Writing always emits
 * waterfallId, adType and waterfall, in that order.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import adtype.AdRequestCallback
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

public class WaterfallResponse_NativeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WaterfallResponse.Native>() {
  private val options: JsonReader.Options = JsonReader.Options.of("waterfallId", "adType",
      "waterfall")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "waterfallId")

  private val adTypeAdapter: JsonAdapter<AdRequestCallback> = moshi.adapter(AdRequestCallback::class.java, emptySet(),
      "adType")

  private val waterfallAdapter: JsonAdapter<List<RawAdNetworkAdConfig.Native>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      RawAdNetworkAdConfig.Native::class.java), emptySet(), "waterfall")

  @Volatile
  private var constructorRef: Constructor<WaterfallResponse.Native>? = null

  /**
   * 46 is the exact length: 21 for "GeneratedJsonAdapter(", 24 for the class name, and 1 for ')'.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("WaterfallResponse.Native").append(')') }

  override fun fromJson(reader: JsonReader): WaterfallResponse.Native {
    reader.beginObject()
    var waterfallId: String? = null
    var adType: AdRequestCallback? = null
    var waterfall: List<RawAdNetworkAdConfig.Native>? = null
    // For example, input {"waterfallId":"w","waterfall":[]} never reaches branch 1. mask0 stays
    // -1, so fromJson takes the reflective path with a null adType.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          waterfallId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfallId",
              "waterfallId", reader)
        }
        1 -> {
          adType = adTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adType", "adType",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          waterfall = waterfallAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfall",
              "waterfall", reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace, so the reader sits after this object for whoever called
    // fromJson.
    reader.endObject()
    // -3 means only bit 1 was cleared, which happens exactly when branch 1 ran.
    if (mask0 == 0xfffffffd.toInt()) {
      return WaterfallResponse.Native(
        waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
        adType = adType as AdRequestCallback,
        waterfall = waterfall ?: throw Util.missingProperty("waterfall", "waterfall", reader)
      )
    } else {
      val localConstructorRef = this.constructorRef ?:
          WaterfallResponse.Native::class.java.getDeclaredConstructor(String::class.java,
          AdRequestCallback::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // A missing waterfallId or waterfall still throws before the reflective call. Only adType
      // may be defaulted, to AdRequestCallback.NATIVE.
      return localConstructorRef.newInstance(
          waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
          adType,
          waterfall ?: throw Util.missingProperty("waterfall", "waterfall", reader),
          mask0,
          null
      )
    }
  }

  /**
   * Emits adType even when it equals the default, so the output always carries all three keys.
   */
  override fun toJson(writer: JsonWriter, value_: WaterfallResponse.Native?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("waterfallId")
    stringAdapter.toJson(writer, value_.waterfallId)
    writer.name("adType")
    adTypeAdapter.toJson(writer, value_.adType)
    writer.name("waterfall")
    waterfallAdapter.toJson(writer, value_.waterfall)
    writer.endObject()
  }
}

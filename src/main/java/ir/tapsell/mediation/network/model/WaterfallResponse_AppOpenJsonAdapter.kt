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

public class WaterfallResponse_AppOpenJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WaterfallResponse.AppOpen>() {
  /**
   * Indexes returned by selectName follow this order, so reordering the names breaks the when
   * branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("waterfallId", "adType",
      "waterfall")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "waterfallId")

  private val adTypeAdapter: JsonAdapter<AdRequestCallback> = moshi.adapter(AdRequestCallback::class.java, emptySet(),
      "adType")

  private val waterfallAdapter: JsonAdapter<List<RawAdNetworkAdConfig.AppOpen>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      RawAdNetworkAdConfig.AppOpen::class.java), emptySet(), "waterfall")

  @Volatile
  private var constructorRef: Constructor<WaterfallResponse.AppOpen>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("WaterfallResponse.AppOpen").append(')') }

  override fun fromJson(reader: JsonReader): WaterfallResponse.AppOpen {
    reader.beginObject()
    var waterfallId: String? = null
    var adType: AdRequestCallback? = null
    var waterfall: List<RawAdNetworkAdConfig.AppOpen>? = null
    // Each set bit marks a defaulted parameter still missing. -1 means none have been read yet.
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
          // Bit 1 stands for adType. Clearing it leaves 0xfffffffd once adType has been read.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          waterfall = waterfallAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfall",
              "waterfall", reader)
        }
        -1 -> {
          // Unknown keys are consumed with their values, so extra fields do not stop parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal only when adType was read, so the direct constructor needs no default.
    if (mask0 == 0xfffffffd.toInt()) {
      return WaterfallResponse.AppOpen(
        waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
        adType = adType as AdRequestCallback,
        waterfall = waterfall ?: throw Util.missingProperty("waterfall", "waterfall", reader)
      )
    } else {
      val localConstructorRef = this.constructorRef ?:
          WaterfallResponse.AppOpen::class.java.getDeclaredConstructor(String::class.java,
          AdRequestCallback::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the defaults constructor to substitute AdRequestCallback.APP_OPEN for the null
      // adType.
      return localConstructorRef.newInstance(
          waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
          adType,
          waterfall ?: throw Util.missingProperty("waterfall", "waterfall", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: WaterfallResponse.AppOpen?) {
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

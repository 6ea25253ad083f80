/*
 * Reads and writes WaterfallResponse.Banner as a JSON object with the keys waterfallId, adType and
 * waterfall. Each key is handled by a delegate adapter taken from the Moshi instance at
 * construction. fromJson collects the three values in any order, then builds the object in one of
 * two ways. When adType was present, it calls the plain constructor. When adType was absent, it
 * calls Kotlin's defaults constructor, which it finds by reflection and caches. toJson writes the
 * same three keys back in a fixed order.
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

public class WaterfallResponse_BannerJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WaterfallResponse.Banner>() {
  /**
   * The order of names here fixes the indices 0, 1 and 2 that selectName returns in fromJson.
   * Reordering it would feed each value to the wrong branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("waterfallId", "adType",
      "waterfall")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "waterfallId")

  private val adTypeAdapter: JsonAdapter<AdRequestCallback> = moshi.adapter(AdRequestCallback::class.java, emptySet(),
      "adType")

  private val waterfallAdapter: JsonAdapter<List<RawAdNetworkAdConfig.Banner>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      RawAdNetworkAdConfig.Banner::class.java), emptySet(), "waterfall")

  @Volatile
  private var constructorRef: Constructor<WaterfallResponse.Banner>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("WaterfallResponse.Banner").append(')') }

  override fun fromJson(reader: JsonReader): WaterfallResponse.Banner {
    reader.beginObject()
    var waterfallId: String? = null
    var adType: AdRequestCallback? = null
    var waterfall: List<RawAdNetworkAdConfig.Banner>? = null
    // Starts with every bit set, meaning every defaultable parameter still needs its default. Bit
    // 1 stands for adType, the parameter at index 1.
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
          // Clearing bit 1 turns -1 into 0xfffffffd, which is -3 as an Int. This happens only
          // after a non-null adType has been stored.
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
    reader.endObject()
    // Equals -3 only when adType was read, so the cast below cannot meet null and no default is
    // needed.
    if (mask0 == 0xfffffffd.toInt()) {
      return WaterfallResponse.Banner(
        waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
        adType = adType as AdRequestCallback,
        waterfall = waterfall ?: throw Util.missingProperty("waterfall", "waterfall", reader)
      )
    } else {
      val localConstructorRef = this.constructorRef ?:
          WaterfallResponse.Banner::class.java.getDeclaredConstructor(String::class.java,
          AdRequestCallback::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // When bit 1 is still set, the null adType passed here is replaced by the default
      // AdRequestCallback.BANNER.
      return localConstructorRef.newInstance(
          waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
          adType,
          waterfall ?: throw Util.missingProperty("waterfall", "waterfall", reader),
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: WaterfallResponse.Banner?) {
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

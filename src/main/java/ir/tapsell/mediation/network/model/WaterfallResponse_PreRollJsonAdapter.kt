/*
 * Converts WaterfallResponse.PreRoll to and from a JSON object with the keys waterfallId, adType
 * and waterfall, using one child adapter per field obtained from Moshi when the adapter is built.
 * fromJson stores each matched value in a local variable and tracks in a bit mask whether adType
 * appeared. After the object closes, it builds the result either directly or through a
 * reflectively found defaults constructor, cached in constructorRef for later calls.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

import java.lang.reflect.Constructor

import adtype.AdRequestCallback

public class WaterfallResponse_PreRollJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WaterfallResponse.PreRoll>() {
  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("WaterfallResponse.PreRoll").append(')')
    }

  /**
   * The position of each name sets the index that selectName returns (0, 1, 2) and that the when
   * branches in fromJson test, so reordering names means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("waterfallId", "adType",
      "waterfall")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "waterfallId")

  private val adTypeAdapter: JsonAdapter<AdRequestCallback> = moshi.adapter(AdRequestCallback::class.java, emptySet(),
      "adType")

  private val listAdapter: JsonAdapter<List<RawAdNetworkAdConfig.PreRoll>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RawAdNetworkAdConfig.PreRoll::class.java), emptySet(),
      "waterfall")

  @Volatile
  private var constructorRef: Constructor<WaterfallResponse.PreRoll>? = null

  public override fun fromJson(reader: JsonReader): WaterfallResponse.PreRoll {
    var waterfallId: String? = null
    var adType: AdRequestCallback? = null
    var waterfall: List<RawAdNetworkAdConfig.PreRoll>? = null
    // Starts with every bit set; only bit 1 (value 2) is ever cleared, when adType is read, so
    // after the loop the mask is either -1 or -3 (0xfffffffd).
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null fails here at once, while a key that is absent is only reported by
        // missingProperty after the object ends.
        0 -> waterfallId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("waterfallId",
            "waterfallId", reader)
        1 -> {
          adType = adTypeAdapter.fromJson(reader) ?: throw unexpectedNull("adType", "adType",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> waterfall = listAdapter.fromJson(reader) ?: throw unexpectedNull("waterfall",
            "waterfall", reader)
      }
    }
    reader.endObject()
    // Example: with adType present the mask is -3, so the constructor is called directly; without
    // it the mask stays -1, adType is still null, and the defaults constructor receives that mask
    // to supply its own value for adType.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return WaterfallResponse.PreRoll(
        waterfallId = waterfallId ?: throw missingProperty("waterfallId", "waterfallId", reader),
        adType = adType as AdRequestCallback,
        waterfall = waterfall ?: throw missingProperty("waterfall", "waterfall", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor; lazily look it up
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<WaterfallResponse.PreRoll> = this.constructorRef ?:
          (WaterfallResponse.PreRoll::class.java.getDeclaredConstructor(String::class.java, AdRequestCallback::class.java,
          List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER))
              .also { this.constructorRef = it }
      return localConstructor.newInstance(
          waterfallId ?: throw missingProperty("waterfallId", "waterfallId", reader),
          adType,
          waterfall ?: throw missingProperty("waterfall", "waterfall", reader),
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, `value`: WaterfallResponse.PreRoll?) {
    // Nulls are rejected rather than written as JSON null; the nullSafe wrapper is what handles
    // null values.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("waterfallId")
    stringAdapter.toJson(writer, value.waterfallId)
    writer.name("adType")
    adTypeAdapter.toJson(writer, value.adType)
    writer.name("waterfall")
    listAdapter.toJson(writer, value.waterfall)
    writer.endObject()
  }
}

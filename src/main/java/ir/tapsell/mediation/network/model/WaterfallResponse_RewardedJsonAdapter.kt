/*
 * Reads and writes WaterfallResponse.Rewarded as a JSON object holding waterfallId, adType and a
 * waterfall list of RawAdNetworkAdConfig.Rewarded entries. Each field goes through a child adapter
 * taken from Moshi at construction. fromJson collects the values and clears one mask bit when
 * adType is seen, then chooses between the plain constructor and a cached synthetic defaults
 * constructor. toJson writes all three keys unconditionally in the same order the options table
 * lists them.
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

public class WaterfallResponse_RewardedJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WaterfallResponse.Rewarded>() {
  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("WaterfallResponse.Rewarded").append(')')
    }

  private val options: JsonReader.Options = JsonReader.Options.of("waterfallId", "adType",
      "waterfall")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "waterfallId")

  private val adTypeAdapter: JsonAdapter<AdRequestCallback> = moshi.adapter(AdRequestCallback::class.java, emptySet(),
      "adType")

  private val listAdapter: JsonAdapter<List<RawAdNetworkAdConfig.Rewarded>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, RawAdNetworkAdConfig.Rewarded::class.java), emptySet(),
      "waterfall")

  /**
   * Filled on the first fromJson call that lacks adType and reused afterwards; volatile makes the
   * stored reference visible across threads, though concurrent first calls may each perform the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<WaterfallResponse.Rewarded>? = null

  public override fun fromJson(reader: JsonReader): WaterfallResponse.Rewarded {
    var waterfallId: String? = null
    var adType: AdRequestCallback? = null
    var waterfall: List<RawAdNetworkAdConfig.Rewarded>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A present key with a null value throws unexpectedNull here; an absent waterfallId or
        // waterfall is caught later by missingProperty.
        0 -> waterfallId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("waterfallId",
            "waterfallId", reader)
        1 -> {
          adType = adTypeAdapter.fromJson(reader) ?: throw unexpectedNull("adType", "adType",
              reader)
          // Clearing bit 1 records that adType came from the JSON, which is the only field whose
          // absence sends construction down the defaults path.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> waterfall = listAdapter.fromJson(reader) ?: throw unexpectedNull("waterfall",
            "waterfall", reader)
      }
    }
    reader.endObject()
    // Example: {"waterfallId":"a","adType":…,"waterfall":[]} leaves mask0 at -3 and takes this
    // branch; dropping adType leaves -1 and takes the reflective branch.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return WaterfallResponse.Rewarded(
        waterfallId = waterfallId ?: throw missingProperty("waterfallId", "waterfallId", reader),
        adType = adType as AdRequestCallback,
        waterfall = waterfall ?: throw missingProperty("waterfall", "waterfall", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor; lazily look it up
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<WaterfallResponse.Rewarded> = this.constructorRef
          ?: (WaterfallResponse.Rewarded::class.java.getDeclaredConstructor(String::class.java, AdRequestCallback::class.java,
          List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER))
              .also { this.constructorRef = it }
      // Arguments follow the looked-up signature: the three fields, then the mask, then null for
      // the DEFAULT_CONSTRUCTOR_MARKER parameter; missing required fields throw before the call is
      // made.
      return localConstructor.newInstance(
          waterfallId ?: throw missingProperty("waterfallId", "waterfallId", reader),
          adType,
          waterfall ?: throw missingProperty("waterfall", "waterfall", reader),
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, `value`: WaterfallResponse.Rewarded?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Every key is written even if its value equals a default, so output always contains all three
    // names.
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

/*
 * Moshi adapter that reads and writes BillboardNativeAdDestroyInfo as a JSON object with two
 * string fields. When reading, it matches each name against a fixed options list by index and
 * skips any unknown name together with its value. Both fields must be present and non-null,
 * otherwise reading throws. When writing, a null value is rejected and both fields are written in
 * a fixed order.
 */
package ir.tapsell.mediation.billboard.unity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("ALL")
class BillboardNativeAdDestroyInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BillboardNativeAdDestroyInfo>() {

  /**
   * The order here defines the indices used in fromJson: 0 is mediationAdId and 1 is
   * billboardAdId. Reordering these names without updating the when branches would swap the
   * fields.
   */
  private val options = Options.of("mediationAdId", "billboardAdId")

  /**
   * A single String adapter serves both fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "mediationAdId")

  override fun toString(): String = buildString(50) {
    append("GeneratedJsonAdapter(BillboardNativeAdDestroyInfo)")
  }

  override fun fromJson(reader: JsonReader): BillboardNativeAdDestroyInfo {
    // The locals start as null so that a field missing from the JSON can be detected after the
    // loop. If a name appears twice, its last value wins.
    var mediationAdId: String? = null
    var billboardAdId: String? = null

    reader.b()
    while (reader.h()) {
      when (reader.B(options)) {
        // A JSON null for a field throws immediately instead of being stored.
        0 -> mediationAdId = stringAdapter.fromJson(reader) ?: throw Util.w("mediationAdId",
            "mediationAdId", reader)
        1 -> billboardAdId = stringAdapter.fromJson(reader) ?: throw Util.w("billboardAdId",
            "billboardAdId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.F()
          reader.G()
        }
      }
    }
    reader.d()
    // A field that never appeared is still null here and makes construction throw.
    return BillboardNativeAdDestroyInfo(
        mediationAdId = mediationAdId ?: throw Util.o("mediationAdId", "mediationAdId",
            reader),
        billboardAdId = billboardAdId ?: throw Util.o("billboardAdId", "billboardAdId",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BillboardNativeAdDestroyInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Both fields are always written in the same order, mediationAdId first and then
    // billboardAdId.
    writer.b()
    writer.k("mediationAdId")
    stringAdapter.toJson(writer, value_.mediationAdId)
    writer.k("billboardAdId")
    stringAdapter.toJson(writer, value_.billboardAdId)
    writer.f()
  }

}

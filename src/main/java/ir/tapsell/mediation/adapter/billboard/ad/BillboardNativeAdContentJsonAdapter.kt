/*
 * Reads and writes BillboardNativeAdContent as a JSON object for Moshi. fromJson matches each name
 * against a fixed option table and decodes the value with one of two string adapters. It builds
 * the data class only once the object ends. toJson writes all six fields in a fixed order.
 */
package ir.tapsell.mediation.adapter.billboard.ad

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class BillboardNativeAdContentJsonAdapter(moshi: Moshi) : JsonAdapter<BillboardNativeAdContent>() {
  /**
   * The positions here are the indices selectName returns, so they must stay in step with branches
   * 0 to 5 below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adId", "title", "description",
      "iconUrl", "callToActionText", "imageUrl")

  private val adIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "adId")

  /**
   * This single nullable string adapter serves all five optional fields, not just title.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "title")

  override fun fromJson(reader: JsonReader): BillboardNativeAdContent {
    var adId: String? = null
    var title: String? = null
    var description: String? = null
    var iconUrl: String? = null
    var callToActionText: String? = null
    var imageUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A name that appears twice overwrites the earlier value. A name missing from options yields
      // -1 and its value is discarded.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit null for adId fails here with unexpectedNull. An absent adId passes through
        // the loop and fails at construction with missingProperty instead.
        0 -> adId = adIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adId", "adId", reader)
        1 -> title = stringAdapter.fromJson(reader)
        2 -> description = stringAdapter.fromJson(reader)
        3 -> iconUrl = stringAdapter.fromJson(reader)
        4 -> callToActionText = stringAdapter.fromJson(reader)
        5 -> imageUrl = stringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return BillboardNativeAdContent(
        adId = adId ?: throw Util.missingProperty("adId", "adId", reader),
        title = title,
        description = description,
        iconUrl = iconUrl,
        callToActionText = callToActionText,
        imageUrl = imageUrl
    )
  }

  /**
   * Optional fields pass through stringAdapter, which accepts null, but a null value_ itself is
   * refused.
   */
  override fun toJson(writer: JsonWriter, value_: BillboardNativeAdContent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adId")
    adIdAdapter.toJson(writer, value_.adId)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("iconUrl")
    stringAdapter.toJson(writer, value_.iconUrl)
    writer.name("callToActionText")
    stringAdapter.toJson(writer, value_.callToActionText)
    writer.name("imageUrl")
    stringAdapter.toJson(writer, value_.imageUrl)
    writer.endObject()
  }

  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("BillboardNativeAdContent").append(')') }
}

/*
 * Reads and writes BillboardNativeAdShowInfo for Moshi and hands the nested content object to the
 * adapter Moshi returns for BillboardNativeAdContent. Both fields are required. fromJson rejects
 * an explicit null as soon as it is read, and rejects a missing field once the object closes.
 */
package ir.tapsell.mediation.adapter.billboard.ad

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class BillboardNativeAdShowInfoJsonAdapter(moshi: Moshi) : JsonAdapter<BillboardNativeAdShowInfo>() {
  /**
   * Index 0 is mediationAdId and index 1 is content, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("mediationAdId", "content")

  private val mediationAdIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "mediationAdId")

  private val contentAdapter: JsonAdapter<BillboardNativeAdContent> =
      moshi.adapter(BillboardNativeAdContent::class.java, emptySet(), "content")

  override fun fromJson(reader: JsonReader): BillboardNativeAdShowInfo {
    var mediationAdId: String? = null
    var content: BillboardNativeAdContent? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> mediationAdId = mediationAdIdAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("mediationAdId", "mediationAdId", reader)
        // contentAdapter consumes the whole nested object, so that class's own rules, such as a
        // required adId, apply inside it.
        1 -> content = contentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content", reader)
      }
    }
    reader.endObject()
    // Example: {"mediationAdId":"m"} with no content leaves content null after the loop, so
    // missingProperty is thrown for content.
    return BillboardNativeAdShowInfo(
        mediationAdId = mediationAdId ?: throw Util.missingProperty("mediationAdId", "mediationAdId", reader),
        content = content ?: throw Util.missingProperty("content", "content", reader)
    )
  }

  /**
   * Writes mediationAdId first, then content, delegating the nested object to contentAdapter.
   */
  override fun toJson(writer: JsonWriter, value_: BillboardNativeAdShowInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mediationAdId")
    mediationAdIdAdapter.toJson(writer, value_.mediationAdId)
    writer.name("content")
    contentAdapter.toJson(writer, value_.content)
    writer.endObject()
  }

  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("BillboardNativeAdShowInfo").append(')') }
}

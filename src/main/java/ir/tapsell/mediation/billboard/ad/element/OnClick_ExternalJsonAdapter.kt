/*
 * Reads and writes OnClick.External as a JSON object with one required key, url, whose value is
 * handled by Moshi's String adapter. fromJson skips unknown keys, throws an unexpected-null error
 * for a null url, and throws a missing-property error when url is absent.
 */
package ir.tapsell.mediation.billboard.ad.element

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class OnClick_ExternalJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OnClick.External>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  override fun fromJson(reader: JsonReader): OnClick.External {
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
      }
    }
    reader.endObject()
    return OnClick.External(
        url = url ?: throw Util.missingProperty("url", "url", reader)
    )
  }

  /**
   * Only url is written; the type field inherited from OnClick does not appear in the output.
   */
  override fun toJson(writer: JsonWriter, value: OnClick.External?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("OnClick.External").append(')') }
}

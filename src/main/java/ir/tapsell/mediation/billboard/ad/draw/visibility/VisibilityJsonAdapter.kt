/*
 * Converts a Visibility to and from a JSON object with two required boolean keys, portrait and
 * landscape. fromJson collects each key into a nullable local while scanning, so key order does
 * not matter, and builds the Visibility only after the closing brace; toJson always writes
 * portrait and then landscape.
 */
package ir.tapsell.mediation.billboard.ad.draw.visibility

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class VisibilityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Visibility>() {
  /**
   * selectName returns an index in this order: 0 for portrait, 1 for landscape, and -1 for any
   * other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("portrait", "landscape")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "portrait")

  override fun fromJson(reader: JsonReader): Visibility {
    var portrait: Boolean? = null
    var landscape: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> portrait = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("portrait", "portrait",
            reader)
        1 -> landscape = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("landscape", "landscape",
            reader)
      }
    }
    reader.endObject()
    // A key that never appeared fails here as a missing property, while an explicit JSON null
    // already failed as an unexpected null; for example, {"portrait":true} alone throws for
    // landscape.
    return Visibility(
        portrait = portrait ?: throw Util.missingProperty("portrait", "portrait", reader),
        landscape = landscape ?: throw Util.missingProperty("landscape", "landscape", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Visibility?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("portrait")
    booleanAdapter.toJson(writer, value.portrait)
    writer.name("landscape")
    booleanAdapter.toJson(writer, value.landscape)
    writer.endObject()
  }

  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("Visibility").append(')') }
}

/*
 * Maps DimensionSize.Percentage to and from a JSON object whose amount is read and written as a
 * Float through Moshi's float adapter. Parsing walks the object once, ignores unknown names and
 * constructs the value only after the closing brace.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class DimensionSize_PercentageJsonAdapter(moshi: Moshi) : JsonAdapter<DimensionSize.Percentage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("amount")

  private val amountAdapter: JsonAdapter<Float> = moshi.adapter<Float>(Float::class.java, emptySet(),
      "amount")

  override fun toString(): String = StringBuilder(46).apply {
    append("GeneratedJsonAdapter(").append("DimensionSize.Percentage").append(')')
  }.toString()

  override fun fromJson(reader: JsonReader): DimensionSize.Percentage {
    var amount: Float? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Any JSON number is accepted, so {"amount": 50} gives 50.0f; a null amount throws
        // immediately.
        0 -> amount = amountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-property check runs after endObject, so a well-formed object with no amount
    // still fails.
    return DimensionSize.Percentage(amount ?: throw Util.missingProperty("amount", "amount", reader))
  }

  override fun toJson(writer: JsonWriter, value: DimensionSize.Percentage?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amount")
    amountAdapter.toJson(writer, value.amount)
    writer.endObject()
  }
}

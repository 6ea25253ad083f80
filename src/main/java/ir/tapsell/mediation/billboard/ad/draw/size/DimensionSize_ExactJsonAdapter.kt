/*
 * Converts DimensionSize.Exact to and from a JSON object with a single integer amount field
 * through Moshi's streaming API. fromJson scans the names, keeps the last amount it sees, skips
 * unknown pairs and builds the value after endObject. toJson emits only amount.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class DimensionSize_ExactJsonAdapter(moshi: Moshi) : JsonAdapter<DimensionSize.Exact>() {
    private val options: JsonReader.Options = JsonReader.Options.of("amount")

    private val amountAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "amount")

    override fun toString(): String = StringBuilder(41).apply {
        append("GeneratedJsonAdapter(").append("DimensionSize.Exact").append(')')
    }.toString()

    override fun fromJson(reader: JsonReader): DimensionSize.Exact {
        var amount: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A literal null amount is rejected here, so amount stays null only when the key
                // is absent.
                0 -> amount = amountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"amount": 12} this yields Exact(12); for {} it throws a missing-property error.
        return DimensionSize.Exact(amount ?: throw Util.missingProperty("amount", "amount", reader))
    }

    override fun toJson(writer: JsonWriter, value: DimensionSize.Exact?) {
        // This adapter can't write a null value itself; callers that need nulls wrap it with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        amountAdapter.toJson(writer, value.amount)
        writer.endObject()
    }
}

/*
 * Converts AdRevenue to and from JSON. amount and currencyCode are required, while precisionType
 * may be absent and then falls back to PRECISE. fromJson records in mask0 whether precisionType
 * was read. If it was read, the plain constructor runs. Otherwise the default-argument constructor
 * is looked up once by reflection, cached, and passed the mask so that it fills in the default.
 */
package ir.tapsell.mediation.adnetwork.adapter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import app.adapter.Precision

internal class AdRevenueJsonAdapter(moshi: Moshi) : JsonAdapter<AdRevenue>() {

    /**
     * This order sets the selectName indexes: 0 is amount, 1 is precisionType and 2 is
     * currencyCode. The mask bit for precisionType matches its parameter position, 1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("amount", "precisionType", "currencyCode")

    private val amountAdapter: JsonAdapter<Double> = moshi.adapter(
        Double::class.javaPrimitiveType, emptySet(),
        "amount"
    )

    private val precisionTypeAdapter: JsonAdapter<Precision> = moshi.adapter(
        Precision::class.java, emptySet(),
        "precisionType"
    )

    private val currencyCodeAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "currencyCode"
    )

    /**
     * 31 is the exact length: 21 for the prefix, 9 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(")
        append("AdRevenue")
        append(')')
    }

    /**
     * This cache works like the one in the Native adapter: it is volatile, and a repeated lookup
     * on a race does no harm.
     */
    @Volatile
    private var constructorRef: Constructor<AdRevenue>? = null

    override fun fromJson(reader: JsonReader): AdRevenue {
        reader.beginObject()
        // -1 means every defaultable parameter starts out as missing.
        var mask0: Int = -1
        var amount: Double? = null
        var precisionType: Precision? = null
        var currencyCode: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    amount = amountAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "amount",
                        "amount",
                        reader
                    )
                }
                1 -> {
                    precisionType = precisionTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "precisionType",
                            "precisionType",
                            reader
                        )
                    // Clearing bit 1 (value 2) turns -1 into -3 once precisionType has been read.
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    currencyCode = currencyCodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "currencyCode",
                        "currencyCode",
                        reader
                    )
                }
            }
        }
        reader.endObject()
        // Every defaulted parameter was present, so the primary constructor can be used directly.
        if (mask0 == -3) {
            // A mask of -3 proves precisionType was assigned, so the cast cannot meet null. amount
            // and currencyCode still need checks because they have no mask bit.
            return AdRevenue(
                amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
                precisionType = precisionType as Precision,
                currencyCode = currencyCode
                    ?: throw Util.missingProperty("currencyCode", "currencyCode", reader)
            )
        }
        val localConstructorRef = this.constructorRef
        val localCtor = if (localConstructorRef == null) {
            val newCtor =
                AdRevenue::class.java.getDeclaredConstructor(
                    Double::class.javaPrimitiveType,
                    Precision::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
            this.constructorRef = newCtor
            newCtor
        } else {
            localConstructorRef
        }
        // In this path precisionType is null and bit 1 is set, so the constructor ignores it and
        // uses PRECISE. For example, {"amount":1.5,"currencyCode":"USD"} gives PRECISE with a mask
        // of -1. A missing amount or currencyCode still throws here.
        return localCtor.newInstance(
            amount ?: throw Util.missingProperty("amount", "amount", reader),
            precisionType,
            currencyCode ?: throw Util.missingProperty("currencyCode", "currencyCode", reader),
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: AdRevenue?) {
        // A null value is rejected, so callers that need nulls must use nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        amountAdapter.toJson(writer, value_.amount)
        writer.name("precisionType")
        // precisionType is always written, even when it holds the default value.
        precisionTypeAdapter.toJson(writer, value_.precisionType)
        writer.name("currencyCode")
        currencyCodeAdapter.toJson(writer, value_.currencyCode)
        writer.endObject()
    }
}

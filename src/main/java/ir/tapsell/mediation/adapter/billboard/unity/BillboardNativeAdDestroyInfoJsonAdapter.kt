/*
 * Moshi adapter that reads and writes BillboardNativeAdDestroyInfo as a JSON object with the
 * string fields mediationAdId and adId. Reading matches names through a prebuilt options table and
 * uses one String adapter for both fields, and writing emits both names in a fixed order.
 */
package ir.tapsell.mediation.adapter.billboard.unity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("ClassName")
class `BillboardNativeAdDestroyInfoJsonAdapter`(
    moshi: Moshi
) : JsonAdapter<BillboardNativeAdDestroyInfo>() {
    /**
     * The index order here drives the when branches in fromJson: 0 is mediationAdId, 1 is adId,
     * and -1 means a name outside this table.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mediationAdId", "adId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "mediationAdId")

    override fun fromJson(reader: JsonReader): BillboardNativeAdDestroyInfo {
        var mediationAdId: String? = null
        var adId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws at once, while an absent field is caught only after
                // the object ends. A repeated name keeps its last value.
                0 -> mediationAdId = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("mediationAdId", "mediationAdId", reader)
                1 -> adId = stringAdapter.fromJson(reader) ?: throw 
                    Util.unexpectedNull("adId", "adId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"adId":"x"} parses up to here and then fails with a missing-property error
        // for mediationAdId.
        return BillboardNativeAdDestroyInfo(
            mediationAdId = mediationAdId ?: throw
                Util.missingProperty("mediationAdId", "mediationAdId", reader),
            adId = adId ?: throw 
                Util.missingProperty("adId", "adId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BillboardNativeAdDestroyInfo?) {
        // A null value is rejected rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mediationAdId")
        stringAdapter.toJson(writer, value_.mediationAdId)
        writer.name("adId")
        stringAdapter.toJson(writer, value_.adId)
        writer.endObject()
    }

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("BillboardNativeAdDestroyInfo").append(')') }
}

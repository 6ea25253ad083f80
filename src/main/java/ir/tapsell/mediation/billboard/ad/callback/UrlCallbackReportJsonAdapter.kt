package ir.tapsell.mediation.billboard.ad.callback

import M1.h_2
import M1.m_2
import M1.s_2
import M1.v_2
import N1.b_2
import java.lang.reflect.Constructor

/**
 * Reads and writes UrlCallbackReport. The property adId travels under the JSON key "suggestionId".
 */
class UrlCallbackReportJsonAdapter(
    moshi: v_2
) : h_2<UrlCallbackReport>() {
    /**
     * Each name's position here is the branch number in b, so reordering these names breaks the
     * mapping.
     */
    private val options: m_2.b_2 = m_2.b_2.a(
        "suggestionId",
        "tag",
        "success",
        "message"
    )

    private val stringAdapter: h_2<String> = moshi.adapter(String::class.java,
            emptySet(), "adId")

    private val successAdapter: h_2<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
            emptySet(), "success")

    private val messageAdapter: h_2<String?> = moshi.adapter(String::class.java, emptySet(),
            "message")

    /**
     * Volatile so a constructor found on one thread is seen by the others. A race only repeats the
     * lookup.
     */
    @Volatile
    private var cachedConstructor: Constructor<UrlCallbackReport>? = null

    /**
     * The capacity 39 is the exact length: 21 for "GeneratedJsonAdapter(", 17 for the name and 1
     * for ")".
     */
    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("UrlCallbackReport").append(')') }

    override fun b(reader: m_2): UrlCallbackReport {
        var adId: String? = null
        var tag: String? = null
        var success: Boolean? = null
        var message: String? = null
        // A set bit i means parameter i was not read. Only message (bit 3, value 8) is ever
        // cleared.
        var mask0 = -1
        reader.j()
        while (reader.v()) {
            when (reader.r0(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.G0()
                    reader.r()
                }
                // A JSON null here fails, naming both the property and its key.
                0 -> adId = stringAdapter.b(reader) ?: throw b_2.w("adId",
                        "suggestionId", reader)
                1 -> tag = stringAdapter.b(reader) ?: throw b_2.w("tag", "tag",
                        reader)
                2 -> {
                    success = successAdapter.b(reader) ?: throw b_2.w("success",
                            "success", reader)
                }
                3 -> {
                    message = messageAdapter.b(reader)
                    mask0 = mask0 and -9
                }
            }
        }
        reader.i()
        // -9 has every bit set except 8, so message was present and the plain constructor gets
        // every value.
        if (mask0 == -9) {
            return UrlCallbackReport(
                adId = adId ?: throw b_2.o("adId", "suggestionId", reader),
                tag = tag ?: throw b_2.o("tag", "tag", reader),
                success = success ?: throw b_2.o("success", "success", reader),
                message = message
            )
        } else {
            // Otherwise the constructor that takes the mask is used, so message gets the class's
            // own value. adId, tag and success are still required.
            val localConstructor = this.cachedConstructor ?: UrlCallbackReport::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                    b_2.c)!!.also { this.cachedConstructor = it }
            return localConstructor.newInstance(
                adId ?: throw b_2.o("adId", "suggestionId", reader),
                tag ?: throw b_2.o("tag", "tag", reader),
                success ?: throw b_2.o("success", "success", reader),
                message,
                mask0,
                null
            )
        }
    }

    /**
     * Writes all four keys in a fixed order, with adId under "suggestionId" so b can read the
     * output back.
     */
    override fun j(writer: s_2, value: UrlCallbackReport?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.d()
        writer.S("suggestionId")
        stringAdapter.j(writer, value.adId)
        writer.S("tag")
        stringAdapter.j(writer, value.tag)
        writer.S("success")
        successAdapter.j(writer, value.success)
        writer.S("message")
        messageAdapter.j(writer, value.message)
        writer.C()
    }
}

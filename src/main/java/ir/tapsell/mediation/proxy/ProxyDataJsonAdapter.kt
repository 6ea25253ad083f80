/*
 * Reads and writes ProxyData as a JSON object with host and port keys, passing each value to an
 * adapter taken from the given Moshi instance. Parsing walks the object once and matches each name
 * against a prebuilt options table. It fails if either key is missing or holds null, and it skips
 * unknown keys. Writing rejects a null value and always emits host before port.
 */
package ir.tapsell.mediation.proxy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProxyDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProxyData>() {

    /**
     * selectName returns positions in this table, so 0 means host and 1 means port; reordering the
     * names would swap the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("host", "port")

    private val hostAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "host"
    )

    private val portAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(), "port"
    )

    override fun fromJson(reader: JsonReader): ProxyData {
        var host: String? = null
        var port: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> host = hostAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "host",
                    "host",
                    reader
                )
                1 -> port = portAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "port",
                    "port",
                    reader
                )
                -1 -> {
                    // selectName gives -1 for an unknown key. Both the name and its value must be
                    // skipped so the reader lands on the next property.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return ProxyData(
            host ?: throw Util.missingProperty("host", "host", reader),
            port ?: throw Util.missingProperty("port", "port", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ProxyData?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("host")
        hostAdapter.toJson(writer, value_.host)

        writer.name("port")
        portAdapter.toJson(writer, value_.port)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("ProxyData").append(')')
    }
}

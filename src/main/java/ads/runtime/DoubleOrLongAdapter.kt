package ads.runtime

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class DoubleOrLongAdapter(private val delegate: JsonAdapter<Any?>) : JsonAdapter<Any?>() {
    override fun fromJson(reader: JsonReader): Any? {
        // Numbers are read as text, so integers keep full Long precision and are not turned into
        // Double.
        return if (reader.peek() == JsonReader.Token.NUMBER) {
            val number = reader.nextString()
            // For example, "3" gives 3L and "3.0" gives 3.0. A form like "1e5" has no dot, is not a
            // valid Long and is read as a Double.
            if (number.contains(".")) {
                number.toDouble()
            } else {
                number.toLongOrNull() ?: number.toDouble()
            }
        } else {
            delegate.fromJson(reader)
        }
    }

    /**
     * Writing is delegated unchanged.
     */
    override fun toJson(writer: JsonWriter, value: Any?) = delegate.toJson(writer, value)
}

/*
 * A Moshi adapter that reads colors from hex strings through parseColor and writes them back
 * through formatColor.
 */
package app.billboard

import color.Color
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class ColorJsonAdapter : JsonAdapter<Color>() {
    override fun fromJson(reader: JsonReader): Color? {
        // A token that is not a string, such as a JSON null, is not read and decodes to null.
        if (reader.peek() != JsonReader.Token.STRING) {
            return null
        }

        // Format errors raised by parseColor are rethrown as JsonDataException, so Moshi reports
        // them as bad data.
        return runCatching { Color(reader.nextString().parseColor()) }
            .getOrElse { throw JsonDataException(it) }
    }

    override fun toJson(writer: JsonWriter, value: Color?) {
        // Writing a null color fails with IllegalStateException.
        check(value != null)
        writer.value(formatColor(value.argb))
    }
}

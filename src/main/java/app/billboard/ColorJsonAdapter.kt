package app.billboard

import app.color.ColorValue
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class ColorJsonAdapter : JsonAdapter<ColorValue>() {
    override fun fromJson(reader: JsonReader): ColorValue? {
        if (reader.peek() != JsonReader.Token.STRING) {
            return null
        }

        // Parse errors are rethrown as JsonDataException so Moshi reports them as bad data.
        return runCatching { ColorValue(reader.nextString().parseColor()) }
            .getOrElse { throw JsonDataException(it) }
    }

    override fun toJson(writer: JsonWriter, value: ColorValue?) {
        // Writing null fails with IllegalStateException.
        check(value != null)
        writer.value(formatColor(value.argb))
    }
}

/*
 * Wraps the next Moshi adapter for Double types so JSON numbers may decode as Long. Writing and
 * non-number tokens are passed to the wrapped adapter.
 */
package ir.tapsell

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

class DoubleAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (type == Double::class ||
            type == Double::class.javaObjectType
        ) {
            return DoubleJsonAdapter(moshi.nextAdapter<Any>(this, type, annotations))
        }
        // Returning null lets Moshi try other factories for every other type.
        return null
    }

    // Reads numbers without a decimal point as Long instead of Double
    private class DoubleJsonAdapter(
        private val delegate: JsonAdapter<Any>
    ) : JsonAdapter<Any>() {
        override fun fromJson(reader: JsonReader): Any? {
            return when (reader.peek()) {
                JsonReader.Token.NUMBER -> {
                    val next = reader.nextString()

                    // For example, 4.2 gives Double 4.2 and 42 gives Long 42. 1e3 has no dot and
                    // no Long form, so it gives 1000.0. A whole number beyond Long range also
                    // falls back to Double.
                    next.takeIf {
                        next.contains(".")
                    }?.toDouble() ?: next.toLongOrNull() ?: next.toDouble()
                }

                else -> delegate.fromJson(reader)
            }
        }

        override fun toJson(writer: JsonWriter, value: Any?) {
            delegate.toJson(writer, value)
        }
    }
}

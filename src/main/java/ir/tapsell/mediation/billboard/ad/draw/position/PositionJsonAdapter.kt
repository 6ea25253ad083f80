/*
 * Reads and writes Position as a JSON object with portrait and landscape keys, and sends both
 * values through one shared OrientationPosition adapter. fromJson records in a bitmask which keys
 * appeared. It then calls either the plain constructor or a cached reflective defaults constructor
 * that fills the absent keys with their defaults. toJson always writes both keys.
 */
package ir.tapsell.mediation.billboard.ad.draw.position

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PositionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Position>() {
    /**
     * The index in this list is what selectName returns: 0 for portrait, 1 for landscape and -1
     * for any other key.
     */
    private val options = JsonReader.Options.of("portrait", "landscape")

    private val orientationPositionAdapter = moshi.adapter<Position.OrientationPosition>(
        Position.OrientationPosition::class.java, emptySet(), "portrait",
    )

    /**
     * Looked up once and cached; Volatile makes the cached value visible to other threads, and a
     * race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Position>? = null

    override fun fromJson(reader: JsonReader): Position {
        var mutableOrientationPosition: Position.OrientationPosition? = null
        var orientationPosition: Position.OrientationPosition? = null
        // Starts with all bits set, and reading key i clears bit i, so a bit still set means that
        // parameter takes its default.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null throws instead of falling back to the default; if the key
                    // is repeated, the later value wins.
                    mutableOrientationPosition =
                        orientationPositionAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "portrait",
                            "portrait",
                            reader,
                        )
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    orientationPosition =
                        orientationPositionAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "landscape",
                            "landscape",
                            reader,
                        )
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 and 1 cleared equals 0xfffffffc, so both keys were read and both values
        // are non-null.
        if (mask == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Position(
                mutableOrientationPosition as Position.OrientationPosition,
                orientationPosition as Position.OrientationPosition,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (lazily looked up)
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Position> = this.constructorRef ?: Position::class.java.getDeclaredConstructor(
                Position.OrientationPosition::class.java,
                Position.OrientationPosition::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
            // Example: with only portrait present the mask is 0xfffffffe; bit 1 is still set, so
            // landscape becomes OrientationPosition() and the null passed for it is ignored.
            return localConstructor.newInstance(
                mutableOrientationPosition,
                orientationPosition,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Position?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("portrait")
        orientationPositionAdapter.toJson(writer, value.portrait)
        writer.name("landscape")
        orientationPositionAdapter.toJson(writer, value.landscape)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(capacity = 30) {
            append("GeneratedJsonAdapter(Position)")
        }
    }
}

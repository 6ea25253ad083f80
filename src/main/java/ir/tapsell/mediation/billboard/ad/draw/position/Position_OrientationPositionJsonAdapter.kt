/*
 * Reads and writes one OrientationPosition, which holds four optional side anchors, through one
 * shared SidePosition adapter. fromJson tracks in a four-bit mask which keys appeared. It uses the
 * direct constructor only when all four appeared, and otherwise builds the object through a cached
 * reflective defaults constructor. Unlike the Position adapter, this one accepts explicit nulls.
 */
package ir.tapsell.mediation.billboard.ad.draw.position

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Position_OrientationPositionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Position.OrientationPosition>() {
    private val options = JsonReader.Options.of("left", "top", "right", "bottom")

    private val sidePositionAdapter = moshi.adapter<Position.SidePosition?>(
        Position.SidePosition::class.java, emptySet(), "left",
    )

    @Volatile
    private var constructorRef: Constructor<Position.OrientationPosition>? = null

    override fun fromJson(reader: JsonReader): Position.OrientationPosition {
        var mutableSidePosition: Position.SidePosition? = null
        var mutableSidePosition1: Position.SidePosition? = null
        var mutableSidePosition2: Position.SidePosition? = null
        var mutableSidePosition3: Position.SidePosition? = null
        // Bits 0 to 3 stand for left, top, right and bottom, and reading a key clears its bit.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null is stored as null without error, and the bit is still cleared,
                    // so an explicit null counts as given.
                    mutableSidePosition = sidePositionAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    mutableSidePosition1 = sidePositionAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    mutableSidePosition2 = sidePositionAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    mutableSidePosition3 = sidePositionAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 is -1 with the low four bits cleared, meaning all four keys were present,
        // even if some of them were null.
        if (mask == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Position.OrientationPosition(
                mutableSidePosition,
                mutableSidePosition1,
                mutableSidePosition2,
                mutableSidePosition3,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor (lazily looked up)
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Position.OrientationPosition> = this.constructorRef ?: Position.OrientationPosition::class.java.getDeclaredConstructor(
                Position.SidePosition::class.java,
                Position.SidePosition::class.java,
                Position.SidePosition::class.java,
                Position.SidePosition::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
            // Example: JSON with only top gives mask 0xfffffffd; bits 0, 2 and 3 are still set, so
            // left, right and bottom take their declared default of null.
            return localConstructor.newInstance(
                mutableSidePosition,
                mutableSidePosition1,
                mutableSidePosition2,
                mutableSidePosition3,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Position.OrientationPosition?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("left")
        // Each side is handed to the nested adapter under its own key, whether it is null or not.
        sidePositionAdapter.toJson(writer, value.left)
        writer.name("top")
        sidePositionAdapter.toJson(writer, value.top)
        writer.name("right")
        sidePositionAdapter.toJson(writer, value.right)
        writer.name("bottom")
        sidePositionAdapter.toJson(writer, value.bottom)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(capacity = 50) {
            append("GeneratedJsonAdapter(Position.OrientationPosition)")
        }
    }
}

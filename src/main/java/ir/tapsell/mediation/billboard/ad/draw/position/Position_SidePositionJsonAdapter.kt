/*
 * Reads and writes one SidePosition: the tag of the element to anchor to, which side of it to use,
 * and a margin. All three keys are required and none may be null, so fromJson has no defaults path
 * and calls the constructor directly. Each field has its own nested adapter.
 */
package ir.tapsell.mediation.billboard.ad.draw.position

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Position_SidePositionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Position.SidePosition>() {
    private val options = JsonReader.Options.of("elementTag", "elementSide", "margin")

    private val elementTagAdapter = moshi.adapter<String>(
        String::class.java, emptySet(), "elementTag",
    )

    private val elementSideAdapter = moshi.adapter<Position.Side>(
        Position.Side::class.java, emptySet(), "elementSide",
    )

    private val marginAdapter = moshi.adapter<Int>(
        Int::class.java, emptySet(), "margin",
    )
    override fun fromJson(reader: JsonReader): Position.SidePosition {
        var mutableString: String? = null
        var mutableSide: Position.Side? = null
        // Null here means the key has not been read yet; any value still null after the loop
        // becomes a missing-property error.
        var mutableInt: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null fails at once with the key's name, instead of being
                    // treated as missing.
                    mutableString = elementTagAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "elementTag",
                        "elementTag",
                        reader,
                    )
                }
                1 -> {
                    // The Side enum adapter decides which names are accepted, and an unknown name
                    // fails there.
                    mutableSide = elementSideAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "elementSide",
                        "elementSide",
                        reader,
                    )
                }
                2 -> {
                    mutableInt = marginAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "margin",
                        "margin",
                        reader,
                    )
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in declaration order, so if both elementTag and margin are
        // absent, the error names elementTag.
        return Position.SidePosition(
            elementTag = mutableString ?: throw Util.missingProperty("elementTag", "elementTag", reader),
            elementSide = mutableSide ?: throw Util.missingProperty("elementSide", "elementSide", reader),
            margin = mutableInt ?: throw Util.missingProperty("margin", "margin", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: Position.SidePosition?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("elementTag")
        elementTagAdapter.toJson(writer, value.elementTag)
        writer.name("elementSide")
        elementSideAdapter.toJson(writer, value.elementSide)
        writer.name("margin")
        marginAdapter.toJson(writer, value.margin)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(capacity = 43) {
            append("GeneratedJsonAdapter(Position.SidePosition)")
        }
    }
}

/*
 * Maps Placeholder.Dots to and from JSON through Moshi, in the same shape as the circular variant.
 * Reading is a single pass with unknown keys skipped and a bitmask of which defaulted fields
 * appeared. That mask decides between the direct constructor and a cached reflective one that
 * supplies defaults. Writing always emits color, backgroundColor and size.
 */
package ir.tapsell.mediation.billboard.ad.draw

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import java.lang.reflect.Constructor
import color.Color

class Placeholder_DotsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Placeholder.Dots>() {
    /**
     * Positions 0, 1 and 2 here are the branch numbers used in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("color", "backgroundColor",
            "size")

    private val colorAdapter: JsonAdapter<Color?> = moshi.adapter(Color::class.java, emptySet(),
            "color")

    private val sizeAdapter: JsonAdapter<DimensionSize?> = moshi.adapter(DimensionSize::class.java,
            emptySet(), "size")

    /**
     * Filled on the first object that lacks backgroundColor or size, then reused by later reads.
     */
    @Volatile
    private var cachedConstructor: Constructor<Placeholder.Dots>? = null

    /**
     * 16 characters of type name plus 22 of wrapper text give 38.
     */
    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("Placeholder.Dots").append(')') }

    override fun fromJson(reader: JsonReader): Placeholder.Dots {
        var color: Color? = null
        var backgroundColor: Color? = null
        var size: DimensionSize? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> color = colorAdapter.fromJson(reader)
                1 -> {
                    backgroundColor = colorAdapter.fromJson(reader)
                    // Clears bit 1 (value 2), which marks backgroundColor as supplied even when
                    // its JSON value is null.
                    mask0 = mask0 and -3
                }
                2 -> {
                    size = sizeAdapter.fromJson(reader)
                    // Clears bit 2 (value 4) for size; with both bits cleared, mask0 reaches -7.
                    mask0 = mask0 and -5
                }
            }
        }
        reader.endObject()
        if (mask0 == -7) {
            return Placeholder.Dots(
                color = color,
                backgroundColor = backgroundColor,
                size = size
            )
        } else {
            // An empty object leaves mask0 at -1, so both backgroundColor and size take their
            // defaults and color is passed as null.
            val localConstructor = this.cachedConstructor ?: Placeholder.Dots::class.java.getDeclaredConstructor(Color::class.java, Color::class.java,
                    DimensionSize::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)!!.also { this.cachedConstructor = it }
            return localConstructor.newInstance(
                color,
                backgroundColor,
                size,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Placeholder.Dots?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("color")
        colorAdapter.toJson(writer, value.color)
        writer.name("backgroundColor")
        colorAdapter.toJson(writer, value.backgroundColor)
        writer.name("size")
        sizeAdapter.toJson(writer, value.size)
        writer.endObject()
    }
}

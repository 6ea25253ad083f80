/*
 * Converts Placeholder.Icon to and from a JSON object with the keys color, backgroundColor, size
 * and name. fromJson reads the keys in any order into locals and records in a bitmask which
 * defaulted parameters appeared. It then calls either the plain constructor or, when some default
 * is needed, a reflected constructor that it caches in constructorRef. toJson writes all four keys
 * in a fixed order, and both colors share one nested adapter.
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

class Placeholder_IconJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Placeholder.Icon>() {
    /**
     * selectName returns a key's position in this list, so this order fixes the branch numbers 0
     * to 3 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("color", "backgroundColor",
        "size", "name")

    private val colorAdapter: JsonAdapter<Color?> = moshi.adapter(Color::class.java, emptySet(),
        "color")

    private val sizeAdapter: JsonAdapter<DimensionSize?> = moshi.adapter(DimensionSize::class.java,
        emptySet(), "size")

    private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    /**
     * Volatile so that a constructor cached on one thread is seen by others; two first calls that
     * race only repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Placeholder.Icon>? = null

    /**
     * The capacity 38 is the exact length of GeneratedJsonAdapter(Placeholder.Icon): 21 + 16 + 1.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("Placeholder.Icon").append(')')
    }

    override fun fromJson(reader: JsonReader): Placeholder.Icon {
        var color: Color? = null
        var backgroundColor: Color? = null
        var size: DimensionSize? = null
        var name: String? = null
        // Each cleared bit marks a defaulted parameter that was read from the JSON.
        var mask_0: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside options are dropped along with their values, so unknown fields
                    // do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // color clears no mask bit; only backgroundColor (bit 1) and size (bit 2) are
                    // tracked in the mask.
                    color = colorAdapter.fromJson(reader)
                }
                1 -> {
                    backgroundColor = colorAdapter.fromJson(reader)
                    mask_0 = mask_0 and 0xfffffffd.toInt()
                }
                2 -> {
                    size = sizeAdapter.fromJson(reader)
                    mask_0 = mask_0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // A JSON null for name fails at once, while an absent name fails only after
                    // the object is closed, in either return branch.
                    name = nameAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("name", "name", reader)
                }
            }
        }
        reader.endObject()
        return when (mask_0) {
            // This is -1 with bits 1 and 2 cleared, so both defaulted keys were present and no
            // default is needed. If only backgroundColor came, the mask is 0xfffffffd and the else
            // branch runs, leaving bit 2 set so size takes its default.
            0xfffffff9.toInt() -> Placeholder.Icon(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                color = color,
                backgroundColor = backgroundColor,
                size = size
            )
            else -> {
                // This signature is Kotlin's default-argument constructor: after the four
                // parameters it takes the mask, where each set bit makes that parameter use its
                // default, and then a marker that is passed as null.
                val localConstructor: Constructor<Placeholder.Icon> = this.constructorRef ?:
                        Placeholder.Icon::class.java.getDeclaredConstructor(Color::class.java,
                        Color::class.java, DimensionSize::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
                localConstructor.newInstance(
                    color,
                    backgroundColor,
                    size,
                    name ?: throw Util.missingProperty("name", "name", reader),
                    mask_0,
                    null
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: Placeholder.Icon?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("color")
        colorAdapter.toJson(writer, value_.color)
        writer.name("backgroundColor")
        colorAdapter.toJson(writer, value_.backgroundColor)
        writer.name("size")
        sizeAdapter.toJson(writer, value_.size)
        writer.name("name")
        nameAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}

package ir.tapsell.mediation.billboard.ad.draw

import M1.h_2
import M1.m_2
import M1.s_2
import M1.v_2
import N1.b_2
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import java.lang.reflect.Constructor
import u2.Color

/**
 * Reads and writes Placeholder.Circular under the keys color, backgroundColor and size.
 */
class Placeholder_CircularJsonAdapter(
    moshi: v_2
) : h_2<Placeholder.Circular>() {
    private val options: m_2.b_2 = m_2.b_2.a("color", "backgroundColor",
            "size")

    private val colorAdapter: h_2<Color?> = moshi.adapter(Color::class.java, emptySet(),
            "color")

    private val sizeAdapter: h_2<DimensionSize?> = moshi.adapter(DimensionSize::class.java,
            emptySet(), "size")

    /**
     * Volatile so a constructor found on one thread is seen by the others. A race only repeats the
     * lookup.
     */
    @Volatile
    private var cachedConstructor: Constructor<Placeholder.Circular>? = null

    /**
     * 42 is 21 for "GeneratedJsonAdapter(", 20 for "Placeholder.Circular" and 1 for ")".
     */
    override fun toString(): String = buildString(42) {
            append("GeneratedJsonAdapter(").append("Placeholder.Circular").append(')') }

    override fun b(reader: m_2): Placeholder.Circular {
        var color: Color? = null
        var backgroundColor: Color? = null
        var size: DimensionSize? = null
        // Bits 1 and 2 (values 2 and 4) are cleared when backgroundColor or size is read. color is
        // not tracked, so an absent color stays null.
        var mask0 = -1
        reader.j()
        while (reader.v()) {
            when (reader.r0(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.G0()
                    reader.r()
                }
                0 -> color = colorAdapter.b(reader)
                1 -> {
                    backgroundColor = colorAdapter.b(reader)
                    mask0 = mask0 and -3
                }
                2 -> {
                    size = sizeAdapter.b(reader)
                    mask0 = mask0 and -5
                }
            }
        }
        reader.i()
        // -7 has exactly 2 and 4 cleared, meaning both tracked keys were present, so the plain
        // constructor is used.
        if (mask0 == -7) {
            return Placeholder.Circular(
                color = color,
                backgroundColor = backgroundColor,
                size = size
            )
        } else {
            // The bits still set in mask0 mark which tracked keys were absent.
            val localConstructor = this.cachedConstructor ?: Placeholder.Circular::class.java.getDeclaredConstructor(Color::class.java, Color::class.java,
                    DimensionSize::class.java, Int::class.javaPrimitiveType,
                    b_2.c)!!.also { this.cachedConstructor = it }
            return localConstructor.newInstance(
                color,
                backgroundColor,
                size,
                mask0,
                null
            )
        }
    }

    /**
     * All three keys are always written, in this order.
     */
    override fun j(writer: s_2, value: Placeholder.Circular?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.d()
        writer.S("color")
        colorAdapter.j(writer, value.color)
        writer.S("backgroundColor")
        colorAdapter.j(writer, value.backgroundColor)
        writer.S("size")
        sizeAdapter.j(writer, value.size)
        writer.C()
    }
}

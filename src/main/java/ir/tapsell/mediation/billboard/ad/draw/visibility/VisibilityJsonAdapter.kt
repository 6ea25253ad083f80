package ir.tapsell.mediation.billboard.ad.draw.visibility

import M1.h_2
import M1.m_2
import M1.s_2
import M1.v_2

import N1.b_2

class VisibilityJsonAdapter(
    moshi: v_2
) : h_2<Visibility>() {
  /**
   * The order of names fixes the indices matched below: "portrait" is 0 and "landscape" is 1.
   */
  private val options: m_2.b_2 = m_2.b_2.a("portrait", "landscape")

  private val booleanAdapter: h_2<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "portrait")

  /**
   * Both fields are required. An explicit null fails at that field, and a missing key fails only
   * after the object closes. Keys may come in any order, and a repeated key keeps its last value.
   */
  override fun b(reader: m_2): Visibility {
    var portrait: Boolean? = null
    var landscape: Boolean? = null
    reader.j()
    while (reader.v()) {
      when (reader.r0(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.G0()
          reader.r()
        }
        0 -> portrait = booleanAdapter.b(reader) ?: throw b_2.w("portrait", "portrait",
            reader)
        1 -> landscape = booleanAdapter.b(reader) ?: throw b_2.w("landscape", "landscape",
            reader)
      }
    }
    reader.i()
    return Visibility(
        portrait = portrait ?: throw b_2.o("portrait", "portrait", reader),
        landscape = landscape ?: throw b_2.o("landscape", "landscape", reader)
    )
  }

  /**
   * A null value is refused rather than written.
   */
  override fun j(writer: s_2, value: Visibility?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.d()
    writer.S("portrait")
    booleanAdapter.j(writer, value.portrait)
    writer.S("landscape")
    booleanAdapter.j(writer, value.landscape)
    writer.C()
  }

  /**
   * The capacity of 32 is exactly the length of "GeneratedJsonAdapter(Visibility)".
   */
  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("Visibility").append(')') }
}

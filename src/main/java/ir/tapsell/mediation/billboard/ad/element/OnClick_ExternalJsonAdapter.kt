package ir.tapsell.mediation.billboard.ad.element

import M1.h_2
import M1.m_2
import M1.s_2
import M1.v_2

import N1.b_2

class OnClick_ExternalJsonAdapter(
    moshi: v_2
) : h_2<OnClick.External>() {
  private val options: m_2.b_2 = m_2.b_2.a("url")

  private val stringAdapter: h_2<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  /**
   * "url" is required, so a null value or a missing key throws. Unknown keys are ignored, and a
   * repeated key keeps its last value.
   */
  override fun b(reader: m_2): OnClick.External {
    var url: String? = null
    reader.j()
    while (reader.v()) {
      when (reader.r0(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.G0()
          reader.r()
        }
        0 -> url = stringAdapter.b(reader) ?: throw b_2.w("url", "url", reader)
      }
    }
    reader.i()
    return OnClick.External(
        url = url ?: throw b_2.o("url", "url", reader)
    )
  }

  override fun j(writer: s_2, value: OnClick.External?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.d()
    writer.S("url")
    stringAdapter.j(writer, value.url)
    writer.C()
  }

  /**
   * The capacity of 38 is exactly the length of "GeneratedJsonAdapter(OnClick.External)".
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("OnClick.External").append(')') }
}

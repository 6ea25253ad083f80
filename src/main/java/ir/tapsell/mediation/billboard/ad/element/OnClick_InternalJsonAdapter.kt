package ir.tapsell.mediation.billboard.ad.element

import M1.h_2
import M1.m_2
import M1.s_2
import M1.v_2

import N1.b_2

class OnClick_InternalJsonAdapter(
    moshi: v_2
) : h_2<OnClick.Internal>() {
  private val options: m_2.b_2 = m_2.b_2.a("action")

  private val actionAdapter: h_2<OnClick.Internal.InternalAction> =
      moshi.adapter(OnClick.Internal.InternalAction::class.java, emptySet(), "action")

  /**
   * "action" is required, so a null value or a missing key throws. Unknown keys are ignored, and a
   * repeated key keeps its last value.
   */
  override fun b(reader: m_2): OnClick.Internal {
    var action: OnClick.Internal.InternalAction? = null
    reader.j()
    while (reader.v()) {
      when (reader.r0(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.G0()
          reader.r()
        }
        0 -> action = actionAdapter.b(reader) ?: throw b_2.w("action", "action", reader)
      }
    }
    reader.i()
    return OnClick.Internal(
        action = action ?: throw b_2.o("action", "action", reader)
    )
  }

  override fun j(writer: s_2, value: OnClick.Internal?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.d()
    writer.S("action")
    actionAdapter.j(writer, value.action)
    writer.C()
  }

  /**
   * The capacity of 38 is exactly the length of "GeneratedJsonAdapter(OnClick.Internal)".
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("OnClick.Internal").append(')') }
}

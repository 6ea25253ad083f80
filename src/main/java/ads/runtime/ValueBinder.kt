package ads.runtime

import M1.v_2

internal class ValueBinder(
    private val payload: Any?,
) : (v_2.a_2) -> Unit {
    /**
     * Hands the payload captured at construction to every callback, null included.
     */
    override fun invoke(callback: v_2.a_2) {
        callback.b(payload)
    }
}

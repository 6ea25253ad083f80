package ads.runtime

import M1.v_2

/**
 * Function handed to moshi.configure. It holds the default value captured at creation.
 */
internal class ValueWriter(
    private val value: Any,
) : (v_2.a_2) -> Unit {
    override fun invoke(it: v_2.a_2) {
        it.b(value)
    }
}

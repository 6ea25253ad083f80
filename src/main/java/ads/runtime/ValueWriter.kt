/*
 * Callback that registers the held object as an adapter on a Moshi builder.
 */
package ads.runtime

import com.squareup.moshi.Moshi

internal class ValueWriter(
    private val value: Any,
) : (Moshi.Builder) -> Unit {
    override fun invoke(it: Moshi.Builder) {
        it.add(value)
    }
}

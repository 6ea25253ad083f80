package ads.runtime

import com.squareup.moshi.Moshi

internal class ValueBinder(
    private val payload: Any,
) : (Moshi.Builder) -> Unit {
    /**
     * Hands the payload captured at construction to every callback.
     */
    override fun invoke(callback: Moshi.Builder) {
        callback.add(payload)
    }
}

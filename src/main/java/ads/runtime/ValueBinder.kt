package ads.runtime

import com.squareup.moshi.Moshi

internal class ValueBinder(
) : (Moshi.Builder) -> Unit {
    private val payload: Any,
    /**
     * Hands the payload captured at construction to every callback.
     */
    override fun invoke(callback: Moshi.Builder) {
        callback.add(payload)
    }
}

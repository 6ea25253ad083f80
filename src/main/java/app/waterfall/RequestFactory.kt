/*
 * Looks up a Moshi JsonAdapter for a class. A missing adapter becomes a NullPointerException that
 * names the caller's description.
 */
package app.waterfall

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

abstract class RequestFactory {
    companion object {
        @JvmStatic
        fun <T> createRequest(
            builder: Moshi,
            serviceClass: Class<T>,
            baseUrl: String,
            message: String
        ): JsonAdapter<T> {
            // No qualifier annotations are requested, and baseUrl fills Moshi's third parameter,
            // the field name that Moshi uses in its error messages.
            val adapter: JsonAdapter<T>? = builder.adapter(serviceClass, emptySet(), baseUrl)
            // Fails like a not-null check on the described expression
            return adapter ?: throw NullPointerException("$message must not be null")
        }
    }
}

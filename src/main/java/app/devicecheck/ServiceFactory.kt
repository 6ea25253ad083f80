package app.devicecheck

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

object ServiceFactory {
    // Fails with "<expression> must not be null" when no instance is returned.
    fun createService(
        moshiBuilder: Moshi,
        clazz: Class<*>,
        baseUrl: String,
        expression: String,
    ): JsonAdapter<Any> {
        // No extra annotations are passed, and the result may be null.
        val service = moshiBuilder.adapter<Any>(clazz, emptySet(), baseUrl)
        return service ?: throw NullPointerException("$expression must not be null")
    }
}

package app.billboard

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

internal object ServiceLocator {
    fun <T> getService(moshiBuilder: Moshi, serviceInterface: Class<*>, fieldName: String, expression: String): JsonAdapter<T> {
        return moshiBuilder.adapter(serviceInterface, emptySet(), fieldName)
    }
}

package app.devicecheck

import app.json.ApiService
import app.json.MoshiBuilder

object ServiceFactory {
    // Fails with "<expression> must not be null" when no instance is returned.
    fun createService(
        moshiBuilder: MoshiBuilder,
        clazz: Class<*>,
        baseUrl: String,
        expression: String,
    ): ApiService {
        // No extra annotations are passed, and the result may be null.
        val service = moshiBuilder.create(clazz, emptySet(), baseUrl)
        return service ?: throw NullPointerException("$expression must not be null")
    }
}

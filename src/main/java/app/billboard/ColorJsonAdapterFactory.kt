/*
 * A Moshi factory that supplies the color adapter, wrapped so JSON nulls pass through. It returns
 * null for every other type, so Moshi keeps looking for another adapter.
 */
package app.billboard

import color.Color
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

class ColorJsonAdapterFactory : JsonAdapter.Factory {

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        return when (type) {
            Color::class.java -> ColorJsonAdapter().nullSafe()
            else -> null
        }
    }

}

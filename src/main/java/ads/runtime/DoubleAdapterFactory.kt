package ads.runtime

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

class DoubleAdapterFactory : JsonAdapter.Factory {
    override fun create(
        type: Type,
        annotations: MutableSet<out Annotation>,
        moshi: Moshi
    ): JsonAdapter<*>? {
        // Only the boxed Double type is matched; a Type never equals a KClass
        if (type == Double::class || type == Double::class.javaObjectType) {
            // Wraps the next adapter, so non-number tokens such as null still go through it.
            return DoubleOrLongAdapter(moshi.nextAdapter(this, type, annotations))
        }
        // Returning null lets Moshi try the remaining factories.
        return null
    }
}

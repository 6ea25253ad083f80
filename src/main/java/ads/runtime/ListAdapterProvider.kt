/*
 * Builds a Moshi adapter for List<valueType> from the spec, using the storage's Moshi instance;
 * for example, it gives List<String> when valueType is String::class.java.
 */
package ads.runtime

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types

class ListAdapterProvider(
    private val storage: PersistentStorage,
    private val valueSpec: StoredList<*>
) : () -> JsonAdapter<List<Any?>> {
    override fun invoke(): JsonAdapter<List<Any?>> = storage.moshi.adapter<List<Any?>>(
        Types.newParameterizedType(List::class.java, valueSpec.valueType)
    )
}

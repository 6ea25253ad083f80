/*
 * Builds a Moshi adapter for Map<String, valueType> from the storage's Moshi instance, so keys are
 * always strings and each value is parsed as the spec's valueType.
 */
package ads.runtime

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types

class MapAdapterProvider(
    private val storage: PersistentStorage,
    private val spec: StoredMap<*>
) : () -> JsonAdapter<Map<String, Any?>> {
    override fun invoke(): JsonAdapter<Map<String, Any?>> = storage.moshi.adapter(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            spec.valueType
        )
    )
}

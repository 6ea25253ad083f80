/*
 * A read-only delegate that reads its source on every access. It reruns the transformer only when
 * the comparator reports the source as changed, so the derived value is rebuilt just after its
 * input moves.
 */
package ads.runtime

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class LazyCachedProperty<T, R>(
    private val sourceProvider: () -> T,
    private val transformer: (source: T) -> R,
    private val comparator: (oldValue: T?, newValue: T) -> Boolean = { oldValue, newValue ->
        oldValue == newValue
    }
) : ReadOnlyProperty<Any?, R> {
    // This separate flag lets a null source or a null result still count as already computed.
    private var isCached = false
    private var lastSource: T? = null
    private var cachedValue: R? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): R {
        val currentSource = sourceProvider()
        // Recompute unless the comparator reports the source as unchanged
        if (!isCached || !comparator(lastSource, currentSource)) {
            lastSource = currentSource
            cachedValue = transformer(currentSource)
            isCached = true
        }
        @Suppress("UNCHECKED_CAST")
        return cachedValue as R
    }
}

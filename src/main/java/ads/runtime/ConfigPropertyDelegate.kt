/*
 * Exposes one Int entry of PersistentStorage as a delegated property. Delegate access and direct
 * get/set both go through storage.getInt and putInt under the same key.
 */
package ads.runtime

import kotlin.reflect.KProperty

class ConfigPropertyDelegate(
    private val storage: PersistentStorage,
    private val key: String,
    private val defaultValue: Int
) : ValueStore<Int> {

    override operator fun getValue(thisRef: Any?, property: KProperty<*>): Int = get()

    override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) {
        set(value)
    }

    override fun get(): Int = storage.getInt(key, defaultValue)

    override fun set(value: Int) {
        storage.putInt(key, value)
    }

}

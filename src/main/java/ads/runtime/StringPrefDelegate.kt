/*
 * Property delegate that binds a String property to one preference key. Reads pass defaultValue to
 * the storage lookup, and both delegate operations route through get and set.
 */
package ads.runtime

import kotlin.reflect.KProperty

internal class StringPrefDelegate(
    private val prefs: PersistentStorage,
    private val key: String,
    private val defaultValue: String,
) : ValueStore<String> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): String = get()

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) {
        set(value)
    }

    override fun get(): String = prefs.getString(key, defaultValue)

    override fun set(value: String) {
        prefs.putString(key, value)
    }
}

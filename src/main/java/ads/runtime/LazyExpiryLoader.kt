/*
 * Reads a JSON map stored under the holder's key and returns it as a mutable copy, using the
 * holder's own adapter. A missing key, a null decode result or a decoding exception each gives an
 * empty map, and exceptions are logged.
 */
package ads.runtime

import ir.tapsell.mediation.core.CoreLogTags
import logging.Logger2

internal class LazyExpiryLoader(
    private val prefsStore: PersistentStorage,
    private val keyHolder: StoredMap<*>,
) : () -> MutableMap<*, *> {
    override fun invoke(): MutableMap<*, *> {
        val preferences = prefsStore.sharedPreferences
        val valueJson = preferences.getString(keyHolder.key, null)
        if (valueJson != null) {
            return try {
                val raw = (keyHolder.adapter.value.fromJson(valueJson) as Map<*, *>?)
                if (raw != null) raw.toMutableMap() else mutableMapOf<Any, Any>()
            } catch (ex: Exception) {
                Logger2.error(CoreLogTags.utilsTag, ex)
                mutableMapOf<Any, Any>()
            }
        }
        return mutableMapOf<Any, Any>()
    }
}

/*
 * Loads the expiry map stored next to a StoredMap, under its key plus "_expire". It decodes with
 * the storage's shared lazyAdapter instead of the holder's own adapter. A missing key, a null
 * result or a decoding failure gives an empty map.
 */
package ads.runtime

import ir.tapsell.mediation.core.CoreLogTags
import logging.Logger2

internal class PrefExpiryLoader(
    private val prefsStore: PersistentStorage,
    private val keyHolder: StoredMap<*>,
) : () -> MutableMap<*, *> {
    override fun invoke(): MutableMap<*, *> {
        val preferences = prefsStore.sharedPreferences
        val key = "${keyHolder.key}_expire"
        val valueJson = preferences.getString(key, null)
        if (valueJson != null) {
            return try {
                val raw = (prefsStore.lazyAdapter.fromJson(valueJson) as Map<*, *>?)
                if (raw != null) raw.toMutableMap() else mutableMapOf<Any, Any>()
            } catch (ex: Exception) {
                Logger2.error(CoreLogTags.utilsTag, ex)
                mutableMapOf<Any, Any>()
            }
        }
        return mutableMapOf<Any, Any>()
    }
}

/*
 * Loads a stored list from the JSON string at spec.key and returns it as a mutable list. A missing
 * key, a JSON null or a parse failure each give an empty list, and a parse failure is also logged.
 */
package ads.runtime

import logging.Logger2
import ir.tapsell.mediation.core.CoreLogTags

class ListFromPrefsReader(
    private val storage: PersistentStorage,
    private val spec: StoredList<*>
) : () -> MutableList<Any?> {
    override fun invoke(): MutableList<Any?> = storage.sharedPreferences
        .getString(spec.key, null)?.let { json ->
            try {
                spec.adapter.value.fromJson(json)?.toMutableList()
            } catch (e: Exception) {
                Logger2.error(CoreLogTags.instance.utilsTag, e)
                mutableListOf()
            }
        } ?: mutableListOf()
}

/*
 * Gathers list edits, typed values and removals into a single editor commit, then empties the
 * pending value and removal collections so a later call does not write them again.
 */
package ads.runtime

// Flushes pending list edits, stored values and removals into shared preferences
class ConfigPersister(private val storage: PersistentStorage): (Boolean) -> Unit {
    /**
     * The Boolean argument is not read, so every call flushes.
     */
    override fun invoke(value: Boolean) {
        val editor = storage.sharedPreferences.edit()
        storage.persistedLists.values.forEach { listEditor -> listEditor.applyEdits(editor) }
        // A value whose type is not one of the five listed is skipped without error.
        storage.storedValues.forEach { (key, value) ->
            when (value) {
                is String -> editor.putString(key, value)
                is Int -> editor.putInt(key, value)
                is Long -> editor.putLong(key, value)
                is Boolean -> editor.putBoolean(key, value)
                is Float -> editor.putFloat(key, value)
            }
        }
        storage.removedKeys.forEach { key -> editor.remove(key) }
        editor.apply()
        storage.storedValues.clear()
        storage.removedKeys.clear()
    }
}

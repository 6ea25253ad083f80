/*
 * Mirrors a string-keyed map in PersistentStorage with the same flag-then-write scheme as
 * StoredList: mutators set pendingWrite and emit on the change channel, and applyEdits writes the
 * map, plus the expiry map when expireDuration is set. Expired keys are purged only when items
 * first loads, so an entry that expires later stays until the next load.
 */
package ads.runtime

import android.content.SharedPreferences
import app.util.Duration

/**
 * A map kept under one preference key as JSON. With an expireDuration, each put also stores its
 * expiry time in the "<key>_expire" map, and entries past it are dropped when the map is read.
 */
class StoredMap<T>(
    private val preferences: PersistentStorage,
    val key: String,
    val valueType: Class<*>,
    private val expireDuration: Duration?,
) : ObservableMap<T>, PrefsEditorAction {
    val adapter = lazy(MapAdapterProvider(preferences, this))
    private var pendingWrite = false

    @Suppress("UNCHECKED_CAST")
    private val expiryTimes: MutableMap<String, Long> by lazy { PrefExpiryLoader(preferences, this)() as MutableMap<String, Long> }

    /**
     * Load-time purge: an entry stamped to expire at 1000 is dropped if now is 1500, and
     * pendingWrite is set so the trimmed map is written back.
     */
    @Suppress("UNCHECKED_CAST")
    private val items: MutableMap<String, T> by lazy {
        (LazyExpiryLoader(preferences, this)() as MutableMap<String, T>).also { loaded ->
            val now = System.currentTimeMillis()
            val expired = expiryTimes.filterValues { it < now }.keys
            if (expired.isNotEmpty()) {
                loaded.keys.removeAll(expired)
                expiryTimes.keys.removeAll(expired)
                pendingWrite = true
            }
        }
    }

    /**
     * Touches items first, so a purge made on load counts as a pending write.
     */
    fun hasPendingWrites(): Boolean = items.let { pendingWrite }

    override fun applyEdits(editor: SharedPreferences.Editor) {
        if (!pendingWrite) return
        editor.putString(key, adapter.value.toJson(items.toMap() as Map<String, Any?>))
        if (expireDuration != null) editor.putString("${key}_expire", preferences.lazyAdapter.toJson(expiryTimes.toMap()))
        pendingWrite = false
    }

    private fun <R> changed(result: R): R = result.also {
        pendingWrite = true
        preferences.changeChannel.emit(true)
    }

    private fun stamp(key: String) {
        // With a 60000 ms duration, a put at time T expires at T + 60000; a put of an existing key
        // restamps it.
        if (expireDuration != null) expiryTimes[key] = System.currentTimeMillis() + expireDuration.toMillis()
    }

    override val size: Int get() = items.size
    override fun containsKey(key: String) = items.containsKey(key)
    override fun containsValue(value: T) = items.containsValue(value)
    override fun get(key: String) = items[key]
    override fun isEmpty() = items.isEmpty()
    override val entries get() = items.entries
    override val keys get() = items.keys
    override val values get() = items.values
    override fun clear() = changed(items.clear()).also { expiryTimes.clear() }
    override fun put(key: String, value: T) = changed(items.put(key, value)).also { stamp(key) }
    override fun putAll(from: Map<out String, T>) = changed(items.putAll(from)).also { from.keys.forEach(::stamp) }
    override fun remove(key: String) = changed(items.remove(key)).also { expiryTimes.remove(key) }
}

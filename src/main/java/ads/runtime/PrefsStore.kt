/*
 * Key-value store over SharedPreferences that keeps writes in memory first. Puts go into
 * storedValues, removals go into removedKeys, and each change emits on changeChannel, which is
 * debounced by 500 ms and handed to ConfigPersister. Reads check removedKeys first, then an
 * in-memory value of the matching type, and fall back to SharedPreferences. Stored lists and maps
 * are cached per key in persistedLists, so repeated requests for one key share one instance.
 */
package ads.runtime

import app.util.Duration
import app.util.Clock
import ir.tapsell.mediation.core.moshi.MoshiAdapters
import observable.ChangeChannel
import observable.logErrors
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import android.content.Context
import android.content.SharedPreferences

class PersistentStorage(
    val moshi: MoshiAdapters,
    val sharedPreferences: SharedPreferences,
) {
    constructor(
        moshi: MoshiAdapters,
        context: Context,
    ) : this(
        moshi = moshi,
        sharedPreferences = context.getSharedPreferences("tapsell_store", Context.MODE_PRIVATE),
    )

    /**
     * Values set through the put methods. Getters prefer them over SharedPreferences only when the
     * type matches.
     */
    val storedValues = mutableMapOf<String, Any>()
    /**
     * Keys removed since their last put. Getters return the default for these even if
     * SharedPreferences still holds a value.
     */
    val removedKeys = mutableSetOf<String>()
    val persistedLists = mutableMapOf<String, PrefsEditorAction>()
    val changeChannel = ChangeChannel<Boolean>()

    /**
     * Map<String, Long> adapter, built from moshi on the first read of lazyAdapter.
     */
    private val mapTypeLazy = lazy {
        moshi.adapter<Map<String, Long>>(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Long::class.javaObjectType,
            ),
        )
    }

    /**
     * A burst of puts or removes reaches ConfigPersister once, after 500 ms pass without further
     * changes.
     */
    init {
        changeChannel
            .debounce(debounceDelay)
            .logErrors(onNext = ConfigPersister(this))
    }

    fun <T> createStoredList(
        preferenceKey: String,
        valueType: Class<T>,
        default: Any? = null,
    ): ObservableList<T> {
        // An existing entry for the key is returned as is, with valueType and default ignored and
        // an unchecked cast.
        if (persistedLists.containsKey(preferenceKey)) {
            return persistedLists[preferenceKey] as ObservableList<T>
        }
        // A non-null default is registered with moshi through ValueBinder before the list is
        // created.
        default?.let { value ->
            moshi.configure(
                ValueBinder(value),
            )
        }
        return StoredList<T>(
            preferences = this,
            key = preferenceKey,
            valueType = valueType,
        ).also {
            persistedLists[preferenceKey] = it
        }
    }

    fun createStoredMap(
        preferenceKey: String,
        valueType: Class<*>,
        expireDuration: Duration? = null,
    ): ObservableMap<Any?> = createStoredMapWith<Any?>(
        preferenceKey = preferenceKey,
        valueType = valueType,
        default = null,
        expireDuration = expireDuration,
    )

    fun <T> createStoredMapWith(
        preferenceKey: String,
        valueType: Class<*>,
        default: T?,
        expireDuration: Duration?,
    ): ObservableMap<T> {

        @Suppress("UNCHECKED_CAST")
        val storedMap = if (persistedLists.containsKey(preferenceKey)) {
            persistedLists[preferenceKey] as StoredMap<T>
        } else {
            default?.let { value ->
                moshi.configure(
                    ValueBinder(value),
                )
            }

            StoredMap<T>(
                preferences = this,
                key = preferenceKey,
                valueType = valueType,
                expireDuration = expireDuration,
            ).also {
                persistedLists[preferenceKey] = it
            }
        }

        // Whether the map is new or cached, reported pending writes trigger a change emission so
        // the debounced persist runs.
        if (storedMap.hasPendingWrites()) {
            changeChannel.emit(true)
        }

        return storedMap
    }

    /**
     * Example: after putInt("a", 3), getInt("a", 0) returns 3. After remove("a") it returns 0. A
     * String stored under "a" fails the Int check and falls through to SharedPreferences.
     */
    fun getInt(
        key: String,
        default: Int,
    ): Int = when {
        key in removedKeys -> default
        storedValues[key] is Int -> (storedValues[key] as Int)
        else -> sharedPreferences.getInt(key, default)
    }

    fun putInt(
        key: String,
        value: Int,
    ) {
        storeValue(key = key, value = value)
    }

    fun putString(
        key: String,
        value: String,
    ) {
        storeValue(key = key, value = value)
    }

    fun putLong(
        key: String,
        value: Long,
    ) {
        storeValue(key = key, value = value)
    }

    fun getLong(
        key: String,
        default: Long,
    ): Long = when {
        key in removedKeys -> default
        storedValues[key] is Long -> (storedValues[key] as Long)
        else -> sharedPreferences.getLong(key, default)
    }

    fun getString(
        key: String,
        default: String,
    ): String = when {
        key in removedKeys -> default
        storedValues[key] is String -> storedValues[key] as String
        else -> sharedPreferences.getString(key, default) ?: default
    }

    /**
     * The key is dropped from memory and recorded in removedKeys, so getters return defaults until
     * the next put for it.
     */
    fun remove(key: String) {
        storedValues.remove(key)
        removedKeys += key
        changeChannel.emit(true)
    }

    fun intPreference(
        key: String,
        default: Int,
    ): ValueStore<Int> = ConfigPropertyDelegate(
        storage = this,
        key = key,
        defaultValue = default,
    )

    fun stringPreference(
        key: String,
        default: String,
    ): ValueStore<String> = StringPrefDelegate(
        prefs = this,
        key = key,
        defaultValue = default,
    )

    val lazyAdapter: JsonAdapter<Map<String, Long>>
        get() = mapTypeLazy.value

    /**
     * Taking the key out of removedKeys makes the new value visible again after an earlier remove.
     */
    private fun storeValue(key: String, value: Any) {
        storedValues[key] = value
        removedKeys -= key
        changeChannel.emit(true)
    }

    companion object {
        private val debounceDelay: Duration = Clock.millis(500L)
    }
}

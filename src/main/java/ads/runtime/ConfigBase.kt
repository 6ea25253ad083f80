/*
 * Gives typed read access to a stored map of config values, while writes arrive only as whole maps
 * through mergeConfig. Each simple getter casts the raw stored value and returns the caller's
 * default when the key is missing or holds another type. The object and list getters instead send
 * the value through Moshi JSON to get the requested type.
 */
package ads.runtime

import app.util.Clock
import app.util.Duration
import com.squareup.moshi.Types
import ir.tapsell.mediation.core.moshi.MoshiAdapters

abstract class ConfigBase(configName: String,
                          storage: PersistentStorage, private val moshi: MoshiAdapters,
                          private val config: ObservableMap<Any?> = storage.createStoredMap(configName, Any::class.java),
                          private val updatable: ResultCallbackHolder = ReadyStateHolder()
    ) : ResultCallbackHolder by updatable {


    fun getBoolean(key: String, default: Boolean): Boolean = (config[key] as? Boolean) ?: default

    /**
     * Numbers are read as Long, so an Int stored under the key fails the cast and yields the
     * default, while a stored 7L returns 7.
     */
    fun getInt(key: String, default: Int): Int = ((config[key] as? Long)?: default.toLong()).toInt()

    // Re-serializes the stored map and parses it as the requested type; null on any failure
    fun getObject(key: String, type: Class<*>): Any? = runCatching {
        val json = moshi.adapter(Map::class.java).toJson(config[key] as? Map<*, *>)
        moshi.adapter(type).fromJson(json)
    }.getOrNull()
    
    // Re-serializes the stored list and parses it as a list of the requested type; null on any failure
    fun getList(key: String, type: Class<*>): List<Any?>? = runCatching {
        val json = moshi.adapter(List::class.java).toJson(config[key] as? List<*>)
        val typeAdapter = Types.newParameterizedType(List::class.java, type)
        moshi.adapter<List<Any?>>(typeAdapter).fromJson(json)
    }.getOrNull()

    fun getString(key: String, default: String): String = config[key] as? String ?: default

    fun getListOrDefault(key: String, default: List<Any>): List<Any> =
        config[key] as? List<Any> ?: default

    /**
     * The stored value is taken as milliseconds: 30000L becomes Clock.millis(30000), and a missing
     * key uses default.toMillis().
     */
    fun getDuration(key: String, default: Duration): Duration =
        Clock.millis((config[key] as? Long) ?: default.toMillis())

    /**
     * All new values go into the map before the delegated holder's callback is cleared.
     */
    fun mergeConfig(config: Map<String, Any?>) {
        this.config.putAll(config)
        updatable.clearCallback()
    }
}

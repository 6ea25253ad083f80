package events

import ir.tapsell.mediation.core.moshi.MoshiAdapters
import ir.tapsell.mediation.unity.UnityGateway

/**
 * Sends named events to the game, with payloads serialized to JSON.
 */
open class AdEventTracker(private val gateway: UnityGateway, private val moshi: MoshiAdapters) {
    fun send(name: String, message: String) = gateway.sendMessage(name, message)

    fun <T> serialize(type: Class<T>, model: T): String = moshi.toJson(type, model)
}

/*
 * Delivers a message to a method on the gateway's Unity game object. Any exception is caught and
 * its logging is handed to an IO task instead of propagating.
 */
package app.waterfall

import ads.runtime.TaskExecutors
import com.unity3d.player.UnityPlayer
import ir.tapsell.mediation.unity.UnityGateway

internal class UnitySendMessageAction(
    private val gateway: UnityGateway,
    private val methodName: String,
    private val message: String,
) : () -> Unit {
    override fun invoke() {
        try {
            UnityPlayer.UnitySendMessage(gateway.gameObjectName, methodName, message)
        } catch (e: Exception) {
            TaskExecutors.executeIo(UnitySendFailureAction(e, methodName, message))
        }
    }
}

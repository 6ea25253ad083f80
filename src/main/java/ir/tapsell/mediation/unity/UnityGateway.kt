package ir.tapsell.mediation.unity

import ads.runtime.TaskExecutors

import android.app.Activity

import com.unity3d.player.UnityPlayer

class UnityGateway {

    /**
     * Returns whatever activity the Unity player currently holds.
     */
    fun getCurrentActivity(): Activity {
        return UnityPlayer.currentActivity
    }

    fun sendMessage(messageName: String, message: String) {
        // Delivers the message to the Unity game object that receives mediation callbacks
        TaskExecutors.executeCompute { UnityPlayer.UnitySendMessage(gameObjectName, messageName, message) }
    }

    /**
     * UnitySendMessage delivers only to a game object with exactly this name.
     */
    val gameObjectName = "TapsellMediationGameObject"
}

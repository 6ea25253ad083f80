package ir.tapsell.mediation.session.tasks

import session.SessionComponent
import logging.Logger2
import ads.runtime.MediationRegistry

import android.content.Context

import androidx.work.WorkerParameters

import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import app.session.SessionStopEvent

import scheduling.CallbackResult

/**
 * Runs in the background to close the current session once the app is no longer in the foreground.
 */
class SessionEndDetectorTask(context: Context, workerParams: WorkerParameters) :
    BasicTapsellTask("sessionEndDetector", context, workerParams) {

    override fun perform(result: CallbackResult) {
        val sessionComponent = MediationRegistry.getComponent(SessionComponent::class.java)
            ?: throw TapsellException("Error trying to retrieve Session component instance in Session-end detector task")
        val sessionProvider = sessionComponent.sessionProvider
        val appState = sessionComponent.appState

        // If the app is still in the foreground, nothing is changed and the run still reports
        // success.
        if (!appState.isInForeground) {
            val activities = sessionProvider.activityFlow
            val sessionInfo = sessionProvider.sessionIdProvider
            Logger2.info(
                "Session",
                "User session ended",
                "Id" to sessionInfo.sessionId,
                "Num" to sessionInfo.sessionNumber,
                "Flow" to activities.map { it.name },
            )

            sessionProvider.sessionStopSubject.value =
                SessionStopEvent(
                    sessionId = sessionInfo.sessionId,
                    sessionNum = sessionInfo.sessionNumber,
                    activityFlow = ArrayList(activities),
                    duration = activities.fold(0L) { acc, info -> acc + info.duration }
                )

            // Cleared only after both flow lists and the interval are built; clearing earlier
            // would send an empty flow.
            activities.clear()
            sessionInfo.isNewSession = true
        }
        result.success()
    }
}

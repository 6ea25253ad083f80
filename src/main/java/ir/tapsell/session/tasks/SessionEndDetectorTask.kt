package ir.tapsell.session.tasks

import appstate.AppState
import sessioncomponent.SessionComponent
import logging.Analytics
import locator.ServiceLocator

import android.content.Context

import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters

import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.internal.task.TapsellTask
import ir.tapsell.session.SessionEndEvent
import ir.tapsell.session.SessionManager

import javax.inject.Inject

import kotlin.reflect.KClass

import taskinfo.TaskInfo
import taskinfo.TaskResult

/**
 * Runs in the background to close the current session once the app is no longer in the foreground.
 */
internal class SessionEndDetectorTask(context: Context, workerParams: WorkerParameters) :
    TapsellTask("sessionEndDetector", context, workerParams) {

    object SessionEndDetectorTaskInfo : TaskInfo() {

        override val taskClass: KClass<*>
            get() = SessionEndDetectorTask::class
        override val name: String
            get() = "tapsell_session_end_detector"
        override val networkType: NetworkType
            get() = NetworkType.NOT_REQUIRED
        /**
         * REPLACE makes a new enqueue cancel the pending run, so each reschedule restarts the
         * wait.
         */
        override val existingWorkPolicy: ExistingWorkPolicy
            get() = ExistingWorkPolicy.REPLACE

    }

    override fun perform(result: TaskResult) {
        val sessionComponent = ServiceLocator.get(SessionComponent::class.java)
            ?: throw TapsellException("Error trying to retrieve Session component instance in Session-end detector task")
        // Must run before the lateinit fields below are read, or they throw as uninitialized.
        sessionComponent.inject(this)

        // If the app is still in the foreground, nothing is changed and the run still reports
        // success.
        if (!appState.isAppInForeground()) {
            val activities = sessionProvider.activities
            Analytics.tracker.track(
                "Session",
                "User session ended",
                "Id" to sessionProvider.sessionInfo.id,
                "Num" to sessionProvider.sessionInfo.number(),
                "Flow" to activities.map { it.name },
            )

            val eventSender = sessionProvider.eventSender
            eventSender.post(
                SessionEndEvent(
                    sessionId = sessionProvider.sessionInfo.id,
                    sessionNum = sessionProvider.sessionInfo.number(),
                    flow = activities.map { it.name },
                    interval = activities.fold(0L) { acc, info -> acc + info.duration }
                )
            )

            // Cleared only after both flow lists and the interval are built; clearing earlier
            // would send an empty flow.
            activities.clear()
            sessionProvider.sessionInfo.isEnded = true
        }
        result.success()
    }

    @Inject
    lateinit var sessionProvider: SessionManager

    @Inject
    lateinit var appState: AppState

}

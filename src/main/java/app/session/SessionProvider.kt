/*
 * Bundles the collaborators and shared state that the session handlers use: the persisted activity
 * flow, the end-session gate, and subjects for session start and stop events.
 */
package app.session

import ads.runtime.PersistentStorage
import ads.runtime.SdkConfig
import scheduling.TaskScheduler
import app.lifecycle.AppLifecycleNotifier
import ir.tapsell.mediation.session.SessionActivity
import observable.BehaviorSubject

class SessionProvider(
		val appLifecycleNotifier: AppLifecycleNotifier,
		val sessionIdProvider: SessionIdProvider,
		val taskScheduler: TaskScheduler,
		val tapsellConfig: SdkConfig,
		tapsellStorage: PersistentStorage
) {

	/**
	 * Persisted list of SessionActivity entries; handlers change entries in place and then call
	 * notifyChanged.
	 */
	val activityFlow = tapsellStorage.createStoredList("user_session_flow", SessionActivity::class.java)

	// true on activity resume (cancels the session end task), false on pause (schedules it)
	val endSessionGate = BehaviorSubject<Boolean>()

	val sessionStartSubject: BehaviorSubject<SessionStartEvent> = BehaviorSubject()
	val sessionStopSubject: BehaviorSubject<SessionStopEvent> = BehaviorSubject()
}

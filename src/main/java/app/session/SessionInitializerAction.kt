package app.session

import ir.tapsell.mediation.session.SessionInitializer
import observable.subscribe
import observable.subscribeCatching

class SessionInitializerAction(private val initializer: SessionInitializer) : () -> Unit {

	override fun invoke() {
		val appState = initializer.appState
		appState.appLifecycleListener.foregroundEvents().subscribe(onNext = MarkAppForeground(appState))
		appState.appLifecycleListener.backgroundEvents().subscribe(onNext = MarkAppBackground(appState))

		val sessionProvider = initializer.sessionProvider
		// A pause sets the gate to false and schedules the session end. A resume sets it to true
		// and cancels it.
		sessionProvider.endSessionGate.addFilter(NegateBoolean).subscribe(onNext = ScheduleSessionEndTask(sessionProvider))
		sessionProvider.endSessionGate.addFilter(BooleanPassthrough).subscribe(onNext = CancelSessionEndTask(sessionProvider))

		sessionProvider.appLifecycleNotifier
			.foregroundEvents()
			.subscribeCatching(
					onError = SessionResumeErrorHandler(sessionProvider),
					onNext = SessionResumeFlowUpdater(sessionProvider)
			)

		// Errors in the duration update are caught and logged, and the session end task is still
		// scheduled.
		sessionProvider.appLifecycleNotifier
			.backgroundEvents()
			.subscribeCatching(
					onError = SessionFlowErrorLogger(sessionProvider),
					onNext = ActivityDurationUpdater(sessionProvider)
			)

		initializer.sentryDataProvider.let {
			it.sentry.addDataProvider(it)
		}
	}
}

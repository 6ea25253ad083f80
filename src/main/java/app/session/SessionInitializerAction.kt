/*
 * Wires the session handlers once it runs. Foreground and background events toggle the app
 * foreground flag, and they also update the stored activity flow on resume and pause. The
 * end-session gate is split into two subscriptions that schedule or cancel the session end task.
 * Last, the session count provider is registered with Sentry.
 */
package app.session

import ir.tapsell.mediation.session.SessionInitializer
import observable.logErrors

class SessionInitializerAction(private val initializer: SessionInitializer) : () -> Unit {

	override fun invoke() {
		val appState = initializer.appState
		appState.appLifecycleListener.foregroundEvents().logErrors(onNext = MarkAppForeground(appState))
		appState.appLifecycleListener.backgroundEvents().logErrors(onNext = MarkAppBackground(appState))

		val sessionProvider = initializer.sessionProvider
		sessionProvider.endSessionGate.addFilter(NegateBoolean).logErrors(onNext = ScheduleSessionEndTask(sessionProvider))
		sessionProvider.endSessionGate.addFilter(BooleanPassthrough).logErrors(onNext = CancelSessionEndTask(sessionProvider))

		sessionProvider.appLifecycleNotifier
			.foregroundEvents()
			.subscribe(
					onError = SessionResumeErrorHandler(sessionProvider),
					onNext = SessionResumeFlowUpdater(sessionProvider)
			)

		sessionProvider.appLifecycleNotifier
			.backgroundEvents()
			.subscribe(
					onError = SessionFlowErrorLogger(sessionProvider),
					onNext = ActivityDurationUpdater(sessionProvider)
			)

		// The provider registers itself with its own Sentry client.
		initializer.sentryDataProvider.let {
			it.sentry.addDataProvider(it)
		}
	}
}

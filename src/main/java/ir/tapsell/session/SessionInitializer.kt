package ir.tapsell.session

import android.app.Application
import android.content.Context

import core.Core
import coreapi.CoreComponent
import initializer.Initializer
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import rxutils.collect
import rxutils.observe
import sentryapi.SentryComponent
import sessionapi.SessionComponentApi

class SessionInitializer : Initializer() {

    lateinit var sessionComponent: SessionComponent

    /**
     * Core and Sentry components must already be registered, or initialization throws.
     */
    override fun preInitialize(context: Context) {
        val component = Core.get(CoreComponent::class.java) ?: throw ComponentNotAvailableException("Core")
        val sentryComponent = Core.get(SentryComponent::class.java) ?: throw ComponentNotAvailableException("Sentry")

        SessionGlobals.coreComponent = component
        SessionGlobals.sentryComponent = sentryComponent
        sessionComponent = SessionComponent()

        (context.applicationContext as Application).registerActivityLifecycleCallbacks(sessionComponent.activityLifecycleCallbacks())

        // Registered only after the lifecycle callbacks are attached.
        Core.register("Session", SessionComponentApi::class.java, sessionComponent)
    }

    /**
     * Relies on preInitialize having set sessionComponent. Otherwise the lateinit access throws.
     */
    override fun postInitialize(context: Context) {
        // The tracker is initialized before any event streams are subscribed.
        sessionComponent.sessionTracker().initialize()
        val sessionManager = sessionComponent.sessionManager()

        sessionManager.activityEvents.filter(StartEventFilter.INSTANCE)
            .observe(onNext = ObserveStartCallback(sessionManager))
        sessionManager.activityEvents.filter(StopEventFilter.INSTANCE)
            .observe(onNext = ObserveStopCallback(sessionManager))

        // App start and stop streams each get their own error callback.
        sessionManager.appState.appStarts()
            .collect(onNext = CollectStartCallback(sessionManager), onError = CollectStartErrorCallback(sessionManager))

        sessionManager.appState.appStops()
            .collect(onNext = CollectStopCallback(sessionManager), onError = CollectStopErrorCallback(sessionManager))

        // The observer registers itself with its own registry
        val sessionObserver = sessionComponent.sessionObserver()
        // Registration is explicit here, not done when the observer is obtained.
        sessionObserver.registry.register(sessionObserver)
    }
}

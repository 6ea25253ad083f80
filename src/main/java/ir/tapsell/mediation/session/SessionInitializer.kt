/*
 * Sets up session tracking in preInitialize and starts it in postInitialize. Core and Sentry must
 * be registered first. A single AppLifecycleNotifier is shared: the activity lifecycle tracker is
 * built on it, and so are AppState and SessionProvider. The session-count data provider is given
 * the Sentry client. postInitialize passes this instance, with its fields now set, to
 * SessionInitializerAction.
 */
package ir.tapsell.mediation.session

import android.app.Application
import android.content.Context

import ads.runtime.MediationRegistry
import app.lifecycle.AppLifecycleNotifier
import app.session.ActivityLifecycleTracker
import app.session.AppState
import app.session.SessionCountDataProvider
import app.session.SessionIdProvider
import app.session.SessionInitializerAction
import app.session.SessionProvider
import core.CoreComponent
import initializer.ComponentInitializer
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.sentry.SentryComponent
import session.SessionComponent

class SessionInitializer : ComponentInitializer() {

    /**
     * These lateinit fields are set only in preInitialize; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appState: AppState
    lateinit var sessionProvider: SessionProvider
    lateinit var sentryDataProvider: SessionCountDataProvider

    /**
     * Core and Sentry components must already be registered, or initialization throws.
     */
    override fun preInitialize(context: Context) {
        val component = MediationRegistry.getComponent(CoreComponent::class.java) ?: throw ComponentNotAvailableException("Core")
        val sentryComponent = MediationRegistry.getComponent(SentryComponent::class.java) ?: throw ComponentNotAvailableException("Sentry")

        val notifier = AppLifecycleNotifier()
        // SessionProvider and SessionCountDataProvider get this same id provider, so both see one
        // session id and number.
        val sessionIdProvider = SessionIdProvider(component.persistentStorage)
        appState = AppState(notifier)
        sessionProvider = SessionProvider(notifier, sessionIdProvider, component.taskScheduler, component.sdkConfig, component.persistentStorage)
        sentryDataProvider = SessionCountDataProvider(sessionIdProvider, sentryComponent.sentryReporter())

        (context.applicationContext as Application).registerActivityLifecycleCallbacks(ActivityLifecycleTracker(notifier))

        // Registered only after the lifecycle callbacks are attached.
        MediationRegistry.registerComponent("Session", SessionComponent::class.java, SessionComponent(appState, sessionProvider))
    }

    /**
     * Must run after preInitialize on the same instance, since the fields handed along with this
     * are set only there.
     */
    override fun postInitialize(context: Context) {
        SessionInitializerAction(this)()
    }
}

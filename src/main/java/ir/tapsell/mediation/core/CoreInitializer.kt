package ir.tapsell.mediation.core

import ads.runtime.AndroidLogWriter
import ads.runtime.AppComponent
import ads.runtime.ConfigScheduling
import ads.runtime.CoreStartupAction
import ads.runtime.InitRetryState
import ads.runtime.MediationRegistry
import ads.runtime.TaskExecutors
import ads.runtime.UncaughtHandlers
import android.content.Context
import app.device.AdvertisingIdFetcher
import app.device.AppInfoHelper
import app.identity.UserIdManager
import core.CoreComponent
import initializer.ComponentInitializer
import logging.LogHandler
import logging.Logger
import logging.Logger2

/**
 * Builds and registers the Core component; its post phase runs the core start off the main thread.
 * The fields are set by [AppComponent.injectCoreInitializer].
 */
class CoreInitializer : ComponentInitializer() {
    lateinit var logWriter: AndroidLogWriter
    lateinit var initRetryState: InitRetryState
    lateinit var advertisingIdFetcher: AdvertisingIdFetcher
    lateinit var appInfoHelper: AppInfoHelper
    lateinit var userIdManager: UserIdManager
    lateinit var configScheduling: ConfigScheduling

    private lateinit var component: AppComponent

    override fun preInitialize(context: Context) {
        UncaughtHandlers.install()
        component = AppComponent(context)
        // The start's own records reach logcat through the core's writer until the core start adds
        // the writer itself.
        val writer = component.logWriterProvider.get() as AndroidLogWriter
        Logger2.addHandler(object : LogHandler {
            override fun log(logItem: Logger.LogRecord) {
                if (writer !in Logger2.handlers) writer.log(logItem)
            }
        })
        MediationRegistry.registerComponent("Core", CoreComponent::class.java, component)
    }

    override fun postInitialize(context: Context) {
        component.injectCoreInitializer(this)
        TaskExecutors.executeIo(CoreStartupAction(this))
    }
}

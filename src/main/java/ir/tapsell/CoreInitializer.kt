/*
 * Starts the SDK core in two phases. preInitialize stores the app context, builds and registers
 * the core component, and installs the crash handler. postInitialize then sets up logging,
 * consent, user-id fetching and config fetching from that component, so it must run second or the
 * lateinit coreComponent throws. Periodic tasks are scheduled or cancelled by name from the
 * current config, and observers react to later config changes.
 */
package ir.tapsell

import android.content.Context
import appinfo.getApiLinkId
import component.CoreComponent
import consent.ConsentStore
import initializer.ComponentInitializer
import ir.tapsell.tasks.ConfigFetchTask
import ir.tapsell.tasks.UserIdRequestTask
import logging.Logger
import scheduler.scheduleOneTimeTask
import scheduler.schedulePeriodicTask
import app.sdk.ExecutorHelper
import app.sdk.SdkRegistry

class CoreInitializer : ComponentInitializer() {

    override fun preInitialize(context: Context) {
        AppContextHolder(context).let {
            AppContextStore.instance = it
        }
        coreComponent = CoreComponentImpl()
        UncaughtExceptionReporter.installHandler()
        SdkRegistry.register("Core", CoreComponent::class.java, coreComponent)
    }

    override fun postInitialize(context: Context) {
        coreComponent.provideLogger().also(Logger::initialize)

        coreComponent.provideInitManager().also {
            // Init manager work runs on the default executor after InitManager.DELAY, not
            // immediately.
            ExecutorHelper.scheduleDefault(InitManager.DELAY, WorkManagerInitAction(it))
        }

        coreComponent.provideEventTracker().startCollecting()

        val consentStore = ConsentStore
        // A missing link id becomes an empty string before consent is initialized.
        val linkId = coreComponent.provideAdService().getApiLinkId().orEmpty()
        consentStore.initialize(linkId)

        coreComponent.run {
            UserIdDependenciesLocator.getUserIdDependencies()
                .run {
                    // A stored user id is used right away; otherwise a one-time fetch task is
                    // queued.
                    if (userInfoHolder.getUserId() != null) {
                        coreLifecycle.initUserId()
                    } else {
                        taskScheduler.scheduleOneTimeTask(UserIdRequestTask.UserIdRequestOneTimeSpec)
                    }
                    if (sdkConfig.isUserIdUpdateEnabled()) {
                        taskScheduler.schedulePeriodicTask(
                            UserIdRequestTask.UserIdRequestPeriodicSpec(
                                sdkConfig.getUserIdUpdateInterval()
                            )
                        )
                    } else {
                        // Cancelling by name removes any previously scheduled periodic fetch when
                        // the config now disables it.
                        taskScheduler.cancelTask("tapsell_user_id_fetch_task")
                    }

                    sdkConfig.observe(UserIdFetchAction(this))
                }

            provideSdk().run {
                if (sdkConfig.isConfigUpdateEnabled()) {
                    taskScheduler.schedulePeriodicTask(
                        ConfigFetchTask.ConfigFetchPeriodicSpec(
                            sdkConfig.getConfigUpdateInterval()
                        )
                    )
                } else {
                    taskScheduler.cancelTask("tapsell_config_fetch_task")
                }
                coreLifecycle.observe(ConfigRefreshAction(this))

                sdkConfig.observe(ConfigFetchAction(this))

                // The one-time config fetch is queued on every start, whether or not periodic
                // updates are enabled.
                taskScheduler.scheduleOneTimeTask(ConfigFetchTask.ConfigFetchOneTimeSpec)
            }
        }
    }

    lateinit var coreComponent: CoreComponentImpl
}

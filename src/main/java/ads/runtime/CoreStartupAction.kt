package ads.runtime

import ads.info.SdkVersion
import logging.Logger2
import ir.tapsell.mediation.core.CoreInitializer
import ir.tapsell.mediation.core.TapsellConfigHelper

class CoreStartupAction(private val initializer: CoreInitializer): () -> Unit {
    override operator fun invoke() {
        val logger = initializer.logHandler
        // The handler is added first so later startup steps are logged through it.
        Logger2.addHandler(logger)
        val workerStatusChecker = initializer.workerManagerInitChecker
        scheduleIo(WorkManagerInitChecker.RETRY_DELAY, WorkManagerInitAction(workerStatusChecker))
        val appSetIdHelper = initializer.googleServicesHelper
        appSetIdHelper.initialize()
        val applicationInfoHelper = initializer.applicationInfoHelper
        // A null version name is stored as an empty string.
        SdkVersion.setAppVersion(applicationInfoHelper.getVersionName() ?: "")
        val userIdProvider = initializer.userIdProvider
        userIdProvider.load()
        val configProvider = initializer.tapsellConfigProvider
        // Periodic fetching runs only when the config provides an interval
        if (TapsellConfigHelper.hasInterval(configProvider.tapsellConfig)) {
            val interval = TapsellConfigHelper.getInterval(configProvider.tapsellConfig)
            configProvider.taskScheduler.schedule(PeriodicConfigFetchTask(interval))
        } else {
            // Cancels by name so a periodic fetch scheduled earlier stops when no interval is
            // configured.
            configProvider.taskScheduler.cancel("tapsell_config_fetch_task")
        }
        configProvider.coreLifecycle.observe(ScheduleConfigFetchAction(configProvider))
        configProvider.tapsellConfig.setCallback(ScheduleConfigCaptureAction(configProvider))
        // The one-time fetch is scheduled last, after the observer and callback are in place.
        configProvider.taskScheduler.schedule(OneTimeConfigFetchTask)
    }
}

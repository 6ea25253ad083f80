/*
 * Runs the core start-up sequence in a fixed order, taking each collaborator from the
 * CoreInitializer.
 */
package ads.runtime

import ads.info.SdkVersion
import logging.Logger2
import ir.tapsell.mediation.core.CoreInitializer
import ir.tapsell.mediation.core.getConfigUpdateInterval
import ir.tapsell.mediation.core.isConfigUpdateEnabled

class CoreStartupAction(private val initializer: CoreInitializer): () -> Unit {
    override operator fun invoke() {
        val logger = initializer.logWriter
        // This is registered first so that log output from the later steps reaches this handler.
        Logger2.addHandler(logger)
        val workerStatusChecker = initializer.initRetryState
        // Runs WorkManagerInitAction on the io executor only after InitRetryState.RETRY_DELAY has
        // passed.
        TaskExecutors.scheduleIo(InitRetryState.RETRY_DELAY, WorkManagerInitAction(workerStatusChecker))
        val appSetIdHelper = initializer.advertisingIdFetcher
        appSetIdHelper.load()
        val applicationInfoHelper = initializer.appInfoHelper
        // A missing version name is stored as an empty string.
        SdkVersion.setAppVersion(applicationInfoHelper.getVersionName() ?: "")
        val userIdProvider = initializer.userIdManager
        userIdProvider.initUserId()
        val configProvider = initializer.configScheduling
        // Periodic fetching runs only when the config provides an interval
        if (configProvider.tapsellConfig.isConfigUpdateEnabled()) {
            val interval = configProvider.tapsellConfig.getConfigUpdateInterval()
            configProvider.taskScheduler.schedule(PeriodicConfigFetchTask(interval))
        } else {
            // The name matches PeriodicConfigFetchTask.taskName, so a periodic fetch left from an
            // earlier start is cancelled.
            configProvider.taskScheduler.cancel("tapsell_config_fetch_task")
        }
        configProvider.coreLifecycle.enqueueRetry(ScheduleConfigFetchAction(configProvider))
        configProvider.tapsellConfig.setCallback(ScheduleConfigCaptureAction(configProvider))
        // A single fetch is requested on every start, in addition to any periodic one.
        configProvider.taskScheduler.schedule(OneTimeConfigFetchTask)
    }
}

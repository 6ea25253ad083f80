/*
 * Fetches the app's remote config as WorkManager work, scheduled either once or periodically. Both
 * TaskInfo forms give the work a unique name, exponential backoff from 30 seconds and a
 * connected-network constraint. When the work runs, perform gets CoreComponent from
 * ServiceLocator, builds the fetchConfig call and passes it to RequestUtils with success and
 * failure handlers that both hold the fetcher and the TaskResult.
 */
package ir.tapsell.tasks

import android.content.Context

import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters

import corecomponent.CoreComponent

import locator.ServiceLocator

import ir.tapsell.ConfigFetchFailure
import ir.tapsell.ConfigFetchSuccess
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.internal.task.TapsellTask
import ir.tapsell.utils.common.RequestUtils

import timing.Position2
import timing.TimeUtils

import kotlin.reflect.KClass

import taskinfo.PeriodicTaskInfo
import taskinfo.TaskInfo
import taskinfo.TaskResult

internal class ConfigFetchTask(context: Context, workerParameters: WorkerParameters) :
    TapsellTask("ConfigFetch", context, workerParameters) {

    object ConfigFetchTaskInfo : TaskInfo() {
        override val taskClass: KClass<out ConfigFetchTask>
            get() = ConfigFetchTask::class

        override val name: String
            get() = "tapsell_one_time_config_fetch_task"
        /**
         * REPLACE makes a new one-time request cancel any pending fetch under the same name, so
         * repeated scheduling runs only the latest one.
         */
        override val existingWorkPolicy: ExistingWorkPolicy
            get() = ExistingWorkPolicy.REPLACE
        /**
         * With exponential backoff, the first retry waits about 30 seconds and each further retry
         * doubles that wait.
         */
        override val backoffDelay: Position2
            get() = TimeUtils.seconds(30L)
        override val backoffPolicy: BackoffPolicy
            get() = BackoffPolicy.EXPONENTIAL
        override val maxAttempts: Int
            get() = 2
        override val networkType: NetworkType
            get() = NetworkType.CONNECTED
    }

    /**
     * Repeating config fetch every interval the caller gives, within the last five minutes of it.
     */
    class PeriodicConfigFetchTaskInfo(val interval: Position2) : PeriodicTaskInfo() {
        override val taskClass: KClass<out ConfigFetchTask>
            get() = ConfigFetchTask::class
        override val name: String
            get() = "tapsell_config_fetch_task"
        /**
         * KEEP leaves an already scheduled periodic fetch untouched, so a different interval
         * passed here has no effect while that work exists.
         */
        override val existingWorkPolicy: ExistingPeriodicWorkPolicy
            get() = ExistingPeriodicWorkPolicy.KEEP
        override val repeatInterval: Position2
            get() = interval
        /**
         * For a 60-minute interval, each run may start between minute 55 and minute 60 of its
         * period.
         */
        override val flexInterval: Position2?
            get() = TimeUtils.minutes(5L)
        override val backoffDelay: Position2
            get() = TimeUtils.seconds(30L)
        override val backoffPolicy: BackoffPolicy
            get() = BackoffPolicy.EXPONENTIAL
        override val maxAttempts: Int
            get() = 5
        override val networkType: NetworkType
            get() = NetworkType.CONNECTED
    }

    override fun perform(result: TaskResult) {
        // Throws when CoreComponent is not registered, before any request is built.
        val coreService = ServiceLocator.get(CoreComponent::class.java)
            ?: throw TapsellException("Error trying to retrieve Core instance in config fetch task")
        val configFetcher = coreService.configFetcher

        val configManager = configFetcher.configManager
        // The TaskResult goes to both handlers, so the outcome is reported from the response
        // callback rather than when perform returns.
        RequestUtils.enqueue(
            call = configManager.apiService.fetchConfig(
                configManager.appInfo.getAppId(),
                "1.0.2-beta07",
                "100000257",
                ServiceLocator.getUserToken()
            ),
            onSuccess = ConfigFetchSuccess(configFetcher, result),
            onFailure = ConfigFetchFailure(configFetcher, result)
        )
    }
}

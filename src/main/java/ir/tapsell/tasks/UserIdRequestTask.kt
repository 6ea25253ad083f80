/*
 * Requests a user id from the server as WorkManager work, either once or on a repeating interval,
 * and both forms run UserIdRequestTask. The TaskInfo objects set unique names, exponential backoff
 * from 30 seconds and a connected-network constraint; the one-time form allows six attempts.
 * perform takes the user id requester from CoreComponent, sends the currently stored user id with
 * the app id and platform name, and leaves the outcome to the success and failure callbacks.
 */
package ir.tapsell.tasks

import timing.Position2
import timing.TimeUtils

import android.content.Context

import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters

import corecomponent.CoreComponent

import locator.PlatformInfo
import locator.ServiceLocator

import ir.tapsell.ResponseAdapter
import ir.tapsell.UserIdFailure
import ir.tapsell.UserIdSuccess
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.internal.task.TapsellTask
import ir.tapsell.network.model.UserIdRequest
import ir.tapsell.utils.common.RequestUtils

import kotlin.reflect.KClass

import taskinfo.PeriodicTaskInfo
import taskinfo.TaskInfo
import taskinfo.TaskResult

internal class UserIdRequestTask(context: Context, workerParameters: WorkerParameters) :
    TapsellTask("UserIdRequest", context, workerParameters) {

    object UserIdRequestTaskInfo : TaskInfo() {

        override val taskClass: KClass<out UserIdRequestTask>
            get() = UserIdRequestTask::class
        override val name: String
            get() = "tapsell_user_id_fetch_one_time_task"

        /**
         * REPLACE cancels a pending one-time request of the same name and enqueues the new one in
         * its place.
         */
        override val existingWorkPolicy: ExistingWorkPolicy
            get() = ExistingWorkPolicy.REPLACE
        override val backoffDelay: Position2
            get() = TimeUtils.seconds(30L)
        override val backoffPolicy: BackoffPolicy
            get() = BackoffPolicy.EXPONENTIAL
        override val maxAttempts: Int
            get() = 6
        override val networkType: NetworkType
            get() = NetworkType.CONNECTED
    }

    class PeriodicUserIdRequestTaskInfo(val interval: Position2) : PeriodicTaskInfo() {
        override val taskClass: KClass<out UserIdRequestTask>
            get() = UserIdRequestTask::class
        override val name: String
            get() = "tapsell_user_id_fetch_task"
        /**
         * KEEP ignores a new interval while periodic work under this name already exists.
         */
        override val existingWorkPolicy: ExistingPeriodicWorkPolicy
            get() = ExistingPeriodicWorkPolicy.KEEP
        override val repeatInterval: Position2
            get() = interval
        /**
         * A flex equal to the interval lets each run start anywhere in its period, so a 6-hour
         * interval allows any point in those 6 hours.
         */
        override val flexInterval: Position2?
            get() = interval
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
        // Throws if CoreComponent is absent, so no request is sent.
        val coreService = ServiceLocator.get(CoreComponent::class.java)
            ?: throw TapsellException("Error trying to retrieve Core instance in user id request task")
        val userIdRequester = coreService.userIdRequester

        val configManager = userIdRequester.configManager
        // The id read from userIdStore at run time goes in the request body. The success handler
        // is wrapped in ResponseAdapter and gets the requester, while the failure handler gets
        // only the TaskResult.
        RequestUtils.enqueue(
            call = configManager.apiService.fetchUserId(
                ServiceLocator.getUserToken(),
                configManager.appInfo.getAppId(),
                PlatformInfo.current().name,
                "1.0.2-beta07",
                "100000257",
                UserIdRequest(configManager.userIdStore.getUserId())
            ),
            onSuccess = ResponseAdapter(UserIdSuccess(userIdRequester, result)),
            onFailure = UserIdFailure(result)
        )
    }
}

package scheduling

import ads.runtime.ClearKeyAction
import ads.runtime.ExecutorGroup
import ads.runtime.PersistentStorage
import ads.runtime.PutStoredValueAction
import ads.runtime.UniqueWorkEnqueueAction
import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import app.util.Duration
import java.util.concurrent.TimeUnit

/**
 * Enqueues tasks on WorkManager as unique work. Every call waits until WorkManager is initialized.
 * Each request carries its unique name ("%task_name") and its attempt limit ("%max_attempts_count")
 * in its input data, for the worker bases to read.
 */
class TaskScheduler(
    val context: Context,
    private val coreLifecycle: ExecutorGroup,
    storage: PersistentStorage,
) {
    /** The repeat interval each periodic task was last enqueued with, in milliseconds. */
    private val periodicIntervals = storage.createStoredMap("tapsell_periodic_task_intervals", Long::class.javaObjectType)

    fun schedule(
        spec: TaskSpec,
        duration: Duration? = null,
        uniqueName: String = spec.taskName,
        inputData: Data = Data.EMPTY,
    ) {
        val request = OneTimeWorkRequest.Builder(spec.workerClass.java)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(spec.networkType).build())
            .setBackoffCriteria(spec.backoffPolicy, spec.backoffDelay.toMillis(), TimeUnit.MILLISECONDS)
            .setInputData(taskData(inputData, uniqueName, spec.maxAttempts))
        duration?.let { request.setInitialDelay(it.toMillis(), TimeUnit.MILLISECONDS) }
        coreLifecycle.enqueueUrgent(UniqueWorkEnqueueAction(this, uniqueName, spec, request))
    }

    fun schedule(spec: PeriodicTaskSpec) {
        val interval = spec.repeatInterval.toMillis()
        val flex = spec.flexInterval
        val request = (if (flex == null) {
            PeriodicWorkRequest.Builder(spec.workerClass.java, interval, TimeUnit.MILLISECONDS)
        } else {
            PeriodicWorkRequest.Builder(spec.workerClass.java, interval, TimeUnit.MILLISECONDS, flex.toMillis(), TimeUnit.MILLISECONDS)
        })
            .setConstraints(Constraints.Builder().setRequiredNetworkType(spec.networkType).build())
            .setBackoffCriteria(spec.backoffPolicy, spec.backoffDelay.toMillis(), TimeUnit.MILLISECONDS)
            .setInputData(taskData(Data.EMPTY, spec.taskName, spec.maxAttempts))
        // KEEP would leave work enqueued with an older interval in place, so a changed interval
        // updates the existing work instead.
        val policy = if (periodicIntervals[spec.taskName]?.let { it != interval } == true) {
            ExistingPeriodicWorkPolicy.UPDATE
        } else {
            spec.existingWorkPolicy
        }
        periodicIntervals[spec.taskName] = interval
        coreLifecycle.enqueueUrgent(PutStoredValueAction(this, spec.taskName, policy, request))
    }

    fun cancel(taskName: String) {
        periodicIntervals.remove(taskName)
        coreLifecycle.enqueueUrgent(ClearKeyAction(this, taskName))
    }

    private fun taskData(inputData: Data, uniqueName: String, maxAttempts: Int): Data = Data.Builder()
        .putAll(inputData)
        .putString("%task_name", uniqueName)
        .putInt("%max_attempts_count", maxAttempts)
        .build()
}

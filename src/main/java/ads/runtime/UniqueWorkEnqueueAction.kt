/*
 * When invoked, builds a one-time request from the stored builder and enqueues it as unique work
 * under uniqueName. The spec's existing-work policy decides what happens to work already queued
 * under that name.
 */
package ads.runtime

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import scheduling.TaskScheduler
import scheduling.TaskSpec

class UniqueWorkEnqueueAction(
    private val workManager: TaskScheduler,
    private val uniqueName: String,
    private val spec: TaskSpec,
    private val inputFactory: OneTimeWorkRequest.Builder
) : () -> Unit {
    override fun invoke() {
        WorkManager.getInstance(workManager.context)
            .beginUniqueWork(
                uniqueName,
                spec.existingWorkPolicy,
                inputFactory.build()
            )
            .enqueue()
    }
}

/*
 * Starts one run of a task inside a worker. It logs the start with the work id, unique name and
 * one-based attempt number. It then builds success, retry and failure actions that share one
 * completer and passes them to the task's perform. The retry action wraps the failure action, so
 * it can fall through to failure once the attempt limit is reached.
 */
package ads.runtime

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import scheduling.CallbackResult
import ir.tapsell.mediation.core.CoreLogTags
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import logging.Logger2

class TaskStartAction(
    private val task: BasicTapsellTask,
    private val completer: CallbackToFutureAdapter.Completer<ListenableWorker.Result>
) : Function0<Unit> {
    override fun invoke() {
        Logger2.info(
            tag = CoreLogTags.instance.taskTag,
            message = "Task ${task.displayName()} started",
            "Work Id" to task.id.toString(),
            "Unique Name" to task.inputData.getString("%task_name"),
            "Attempt" to (task.runAttemptCount + 1),
        )
        val onSuccessAction = TaskSuccessAction(task, completer)
        val onFailureAction = TaskFailureAction(task, completer)
        // The same failure instance serves both the direct failure path and the exhausted-retry
        // path.
        val onRetryAction = TaskRetryAction(task, onFailureAction, completer)
        task.perform(
            CallbackResult(
                onSuccessAction,
                onRetryAction,
                onFailureAction
            )
        )
    }
}

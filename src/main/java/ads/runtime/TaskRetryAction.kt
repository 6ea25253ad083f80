/*
 * Ends a task run with a retry while attempts remain. Otherwise it tells the task its limit was
 * hit and hands off to the failure action.
 */
package ads.runtime

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask

class TaskRetryAction(
    private val task: BasicTapsellTask,
    private val failureAction: TaskFailureAction,
    private val completer: CallbackToFutureAdapter.Completer<ListenableWorker.Result>
) : Function0<Unit> {
    override fun invoke() {
        // A stored -1 means no limit, so the task always retries. runAttemptCount starts at 0, so
        // with a limit of 3, attempts 0 and 1 retry and attempt 2 fails.
        if (task.inputData.getInt("%max_attempts_count", -1) == -1 ||
            task.runAttemptCount + 1 < task.inputData.getInt("%max_attempts_count", -1)
        ) {
            task.reportResult("Retry")
            completer.set(ListenableWorker.Result.retry())
        } else {
            task.onMaxAttemptsReached()
            failureAction.invoke()
        }
    }
}

/*
 * Ends a task run as successful: it reports "Success" to the task, then completes the worker's
 * future with a success result.
 */
package ads.runtime

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask

class TaskSuccessAction(
    private val task: BasicTapsellTask,
    private val completer: CallbackToFutureAdapter.Completer<ListenableWorker.Result>
) : Function0<Unit> {
    override fun invoke() {
        task.reportResult("Success")
        // Completing the future is what tells WorkManager this run is finished.
        completer.set(ListenableWorker.Result.success())
    }
}

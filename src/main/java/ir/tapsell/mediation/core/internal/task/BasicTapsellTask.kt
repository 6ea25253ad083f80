package ir.tapsell.mediation.core.internal.task

import ads.runtime.TaskExecutors
import ads.runtime.TaskStartAction
import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import ir.tapsell.mediation.core.CoreLogTags
import logging.Logger2
import scheduling.CallbackResult

/**
 * A worker that reports its end through callbacks: perform runs on the io thread and calls one
 * of success, retry or failure on the CallbackResult it gets.
 */
abstract class BasicTapsellTask(
    private val name: String,
    context: Context,
    workerParameters: WorkerParameters,
) : ListenableWorker(context, workerParameters) {

    abstract fun perform(result: CallbackResult)

    /** Runs once when a retry is asked for after the last allowed attempt. */
    open fun onMaxAttemptsReached() {}

    fun displayName(): String = name

    fun reportResult(result: String) {
        Logger2.info(
            tag = CoreLogTags.instance.taskTag,
            message = "Task $name finished",
            "Result" to result,
            "Work Id" to id.toString(),
            "Unique Name" to inputData.getString("%task_name"),
            "Attempt" to (runAttemptCount + 1),
        )
    }

    override fun startWork(): ListenableFuture<Result> = CallbackToFutureAdapter.getFuture { completer ->
        TaskExecutors.executeIo(TaskStartAction(this, completer))
        "Task $name"
    }
}

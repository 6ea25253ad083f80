/*
 * Runs once per WorkManager attempt: doWork calls perform, turns a thrown exception into an Error
 * result, logs one line for the attempt and maps the outcome to a WorkManager Result.
 */
package ir.tapsell.mediation.core.internal.task

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import ir.tapsell.mediation.core.CoreLogTags
import logging.Logger2

/**
 * A worker written as one suspend call. A Retry past the "%max_attempts_count" in the input data
 * ends as a failure; every failure runs onFailure.
 */
abstract class CoroutineTapsellTask(
    private val name: String,
    context: Context,
    workerParameters: WorkerParameters,
) : CoroutineWorker(context, workerParameters) {

    /**
     * Error wraps any Exception that perform throws, so perform need not catch its own.
     */
    sealed class TaskResult {
        object Success : TaskResult()
        object Retry : TaskResult()
        object Failure : TaskResult()
        class Error(val throwable: Throwable) : TaskResult()
    }

    abstract suspend fun perform(): TaskResult

    open fun onFailure() {}

    override suspend fun doWork(): Result {
        val maxAttempts = inputData.getInt("%max_attempts_count", -1)
        val result = try {
            perform()
        } catch (e: Exception) {
            TaskResult.Error(e)
        }
        val outcome = when {
            result is TaskResult.Success -> "Success"
            // runAttemptCount starts at 0. With maxAttempts 3, attempts 1 and 2 may retry, but a
            // Retry on attempt 3 becomes Failure because 2 + 1 < 3 is false. A limit of -1 means
            // the input data gave none.
            result is TaskResult.Retry && (maxAttempts == -1 || runAttemptCount + 1 < maxAttempts) -> "Retry"
            else -> "Failure"
        }
        Logger2.info(
            tag = CoreLogTags.instance.taskTag,
            message = "Task $name finished",
            "Result" to outcome,
            "Work Id" to id.toString(),
            "Unique Name" to inputData.getString("%task_name"),
            "Attempt" to (runAttemptCount + 1),
        )
        return when (outcome) {
            "Success" -> Result.success()
            "Retry" -> Result.retry()
            else -> {
                // Only an Error carries a throwable, so a plain Failure or a capped Retry logs
                // nothing more.
                if (result is TaskResult.Error) {
                    Logger2.error(CoreLogTags.instance.taskTag, result.throwable)
                }
                onFailure()
                Result.failure()
            }
        }
    }
}

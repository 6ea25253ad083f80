/*
 * A scheduled thread pool with a name that is attached to error reports. After each task,
 * afterExecute logs any failure through Logger2.wtf, wrapped in TapsellUnhandledException and
 * tagged with the thread name. close stops new work and then blocks while queued tasks drain.
 */
package ads.runtime

import app.util.Duration
import ir.tapsell.mediation.core.CoreLogTags
import ir.tapsell.mediation.core.TapsellUnhandledException
import logging.Logger2
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal open class NamedScheduledExecutor(
    val name: String,
    size: Int = 1,
) : AutoCloseable, ScheduledThreadPoolExecutor(size) {
    override fun afterExecute(runnable: Runnable, throwable: Throwable?) {
        super.afterExecute(runnable, throwable)

        // Failures of completed futures are only visible through get()
        var error = throwable
        // Tasks sent through schedule are wrapped in futures, so their exceptions are stored in
        // the future and throwable is null; calling get() on a finished future brings out the
        // cause.
        if (error == null && runnable is Future<*>) {
            try {
                if (runnable.isDone()) runnable.get()
            } catch (ex: CancellationException) {
                error = ex
            } catch (ex: ExecutionException) {
                error = ex.cause
            } catch (ex: InterruptedException) {
                // Restores the interrupt flag so code further up the thread can still see it.
                Thread.currentThread().interrupt()
            }
        }
        if (error != null) {
            val name = this.name
            Logger2.wtf(
                CoreLogTags.getTapsellTag(),
                "Unhandled exception occurred in Example SDK",
                TapsellUnhandledException(error),
                "Thread" to name,
            )
        }
    }

    override fun close() {
        shutdown()
        // After shutdown rejects new tasks, this waits up to one day for queued and running tasks
        // to finish.
        awaitTermination(1L, TimeUnit.DAYS)
    }

    /**
     * Converts the Duration to milliseconds; for example, a two-second delay is scheduled at 2000
     * ms.
     */
    open fun schedule(delay: Duration, f: Function0<Unit>) {
        super.schedule(Runnable { runSafely(f) }, delay.toMillis(), TimeUnit.MILLISECONDS)
    }

    private fun runSafely(callback: Function0<Unit>) {
        callback()
    }
}

/*
 * Delays launching a token. schedule posts a runnable that calls launcher.launch(token, 3) after
 * delayMillis, 90 minutes by default, and cancel withdraws it. The pending map holds at most one
 * runnable per token and is guarded by lock.
 */
package app.scheduler

import java.util.concurrent.TimeUnit
import scheduling.RunnableScheduler
import launching.Launcher
import launching.Token

internal class TokenScheduler(
    private val runnableScheduler: RunnableScheduler,
    private val launcher: Launcher,
    private val delayMillis: Long = TimeUnit.MINUTES.toMillis(90)
) {

    private val lock = Any()

    private val pending = mutableMapOf<Token, Runnable>()

    private fun launchToken(token: Token) {
        launcher.launch(token, 3)
    }


    fun cancel(token: Token) {
        // The entry is removed under the lock and cancelled outside it; a token with nothing
        // pending does nothing.
        val runnable = synchronized(lock) { pending.remove(token) }
        if (runnable != null) {
            runnableScheduler.cancel(runnable)
        }
    }

    fun schedule(token: Token) {
        val runnable = Runnable {
            launchToken(token)
        }
        synchronized(lock) {
            // Rescheduling a token cancels its earlier runnable, so only the newest delay counts.
            // An entry stays in pending after it runs until it is cancelled or replaced.
            pending.put(token, runnable)?.let { runnableScheduler.cancel(it) }
            runnableScheduler.postDelayed(delayMillis, runnable)
        }
    }
}

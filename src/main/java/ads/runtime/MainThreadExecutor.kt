/*
 * Runs work on the Android main looper, either at once or after a delay, under the executor name
 * "ui thread". Each task is wrapped in a try/catch, so any Throwable is logged as a
 * TapsellUnhandledException with the thread name instead of propagating on the main thread.
 */
package ads.runtime

import android.os.Handler
import android.os.Looper
import app.util.Duration
import ir.tapsell.mediation.core.CoreLogTags
import ir.tapsell.mediation.core.TapsellUnhandledException
import logging.Logger2

internal class MainThreadExecutor : NamedScheduledExecutor("ui thread") {

    override fun schedule(delay: Duration, f: () -> Unit) {
        // Each call creates a Handler on the main looper, and the delay is passed in milliseconds.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                try {
                    f()
                } catch (e: Throwable) {
                    Logger2.error(
                        CoreLogTags.tapsellTag,
                        "Unhandled exception occurred in Tapsell SDK",
                        TapsellUnhandledException(e),
                        "Thread" to name
                    )
                }
            }, delay.toMillis()
        )
    }

    override fun execute(command: Runnable) {
        Handler(Looper.getMainLooper()).post {
            try {
                command.run()
            } catch (e: Throwable) {
                Logger2.error(
                    CoreLogTags.tapsellTag,
                    "Unhandled exception occurred in Tapsell SDK",
                    TapsellUnhandledException(e),
                    "Thread" to name
                )
            }
        }
    }
}

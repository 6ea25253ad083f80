/*
 * Reports clock sync progress under the "Clock" tag. The start and the response time go to Logger2
 * as debug messages. A failure becomes an error record carrying the host and the throwable, built
 * and emitted inside a task passed to TaskExecutors.executeIo.
 */
package ir.tapsell.clock

import ads.runtime.TaskExecutors
import logging.Logger2

internal class LogcatSyncLogger : SyncLogger {
    override fun logSyncStart(host: String) {
        Logger2.debug(
            LOG_TAG,
            "Start time synchronization: $host"
        )
    }

    override fun logResponseTime(responseTime: Long) {
        // The response time goes in as a string data pair, not inside the message text.
        Logger2.debug(
            LOG_TAG,
            "Time was synchronized successfully",
            "responseTime" to responseTime.toString()
        )
    }

    override fun logSyncFailure(host: String, throwable: Throwable) {
        TaskExecutors.executeIo {
            Logger2.errorRecord()
                .setMessage("Synchronization was failed")
                .addTag(LOG_TAG)
                .setThrowable(throwable)
                .putData("host", host)
                .emit()
        }
    }

    companion object {
        private const val LOG_TAG = "Clock"
    }
}

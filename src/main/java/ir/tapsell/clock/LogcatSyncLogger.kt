package ir.tapsell.clock

import app.sdk.ExecutorHelper
import q1.Logger

internal class LogcatSyncLogger : SyncLogger {
    override fun logSyncStart(host: String) {
        Logger.log(
            LOG_TAG,
            "Start time synchronization: $host"
        )
    }

    override fun logResponseTime(responseTime: Long) {
        Logger.log(
            LOG_TAG,
            "Time was synchronized successfully",
            "responseTime" to responseTime.toString()
        )
    }

    override fun logSyncFailure(host: String, throwable: Throwable) {
        // Failure reports are built and sent on the default executor, off the caller's thread; the
        // other two methods log directly.
        ExecutorHelper.executeDefault {
            Logger.fBuilder()
                .message("Synchronization was failed")
                .tag(LOG_TAG)
                .throwable(throwable)
                .param("host", host)
                .build()
                .send()
        }
    }

    companion object {
        private const val LOG_TAG = "Clock"
    }
}

/*
 * Callbacks for each sync attempt's start, response time and failure.
 */
package ir.tapsell.clock

interface SyncLogger {
    fun logResponseTime(responseTime: Long)
    fun logSyncStart(host: String)
    fun logSyncFailure(host: String, throwable: Throwable)
}

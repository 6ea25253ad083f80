/*
 * A sink that receives each log record, such as SentryClient.
 */
package logging

interface LogHandler {
    fun log(logItem: Logger.LogRecord)
}

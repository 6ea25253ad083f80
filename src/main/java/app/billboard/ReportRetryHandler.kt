package app.billboard

import logging.Logger2
import scheduling.CallbackResult

/**
 * A handler that processes the result of a report submission attempt.
 * It determines the next action for the [CallbackResult] based on whether the report
 * was successfully dispatched.
 */
class ReportRetryHandler(private val result: CallbackResult) : (Boolean) -> Unit {
    private val logger = Logger2

    override fun invoke(wasSuccessful: Boolean) {
        if (wasSuccessful) {
            result.success()
        } else {
            logger.info(LogTags.MAIN, LogTags.REPORTS, "Scheduling a retry for sending callback reports due to failure.")
            result.retry()
        }
    }
}

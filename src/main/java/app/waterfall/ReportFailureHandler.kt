package app.waterfall

import ir.tapsell.mediation.LogTags
import logging.Logger2

internal class ReportFailureHandler(
    private val onFailed: () -> Unit,
) : (Throwable) -> Unit {
    /**
     * Logs the send failure, then tells the task that this batch failed.
     */
    override fun invoke(error: Throwable) {
        Logger2.error(LogTags.instance.mediatorTag, LogTags.instance.reportTag, "Failure trying to send ad reports.", error)
        onFailed()
    }
}

package app.waterfall

import ir.tapsell.mediation.LogTags
import logging.Logger2

internal class ReportFailureHandler(
    private val pending: ReportFailureAction,
) : (Throwable) -> Unit {
    /**
     * Logs the send failure, then tells the pending listener which reportId failed.
     */
    override fun invoke(error: Throwable) {
        Logger2.error(LogTags.instance.mediatorTag, LogTags.instance.reportTag, "Failure trying to send ad reports.", error)
        pending.listener.onFailure(pending.reportId)
    }
}

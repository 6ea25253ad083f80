/*
 * Runs after a report batch is sent: it logs a success line with a count per report class, then
 * calls the completion callback.
 */
package app.waterfall

import ir.tapsell.mediation.LogTags
import ir.tapsell.mediation.report.Report
import logging.Logger2

internal class ReportBatchSendAction(
    private val reports: List<Report>,
    private val onComplete: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Logs how many reports of each type were sent
        Logger2.info(LogTags.instance.mediatorTag, LogTags.instance.reportTag, "Reports were successfully sent.", ("Count" to reports.groupBy { it::class.simpleName }.mapValues { (_, listOfReports) -> listOfReports.count() }))
        onComplete()
    }
}

/*
 * Schedules ReportPosterTaskSpec on the report storage's task scheduler for any value it receives;
 * the value itself is ignored.
 */
package app.waterfall

import ir.tapsell.mediation.report.ReportStorage

class ScheduleReportAction(private val report: ReportStorage) : (Any) -> Unit {

    override fun invoke(isInitialized: Any) {
        report.taskScheduler.schedule(ReportPosterTaskSpec)
    }

}

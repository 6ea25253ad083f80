package app.waterfall

import ir.tapsell.mediation.report.ReportStorage

class ScheduleReportAction(private val report: ReportStorage) : (Boolean) -> Unit {

    /**
     * Schedules report posting whatever the value of isInitialized.
     */
    override fun invoke(isInitialized: Boolean) {
        report.taskScheduler.schedule(ReportPosterTaskSpec)
    }

}

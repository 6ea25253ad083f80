/*
 * Boolean handler that, when invoked, queues the callback-report posting task on the reporter's
 * scheduler.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.tasks.CallbackReportPosterTask
import scheduling.EventLogger2

internal class ReportCallbackLambda(val report: CallbackReporter) : (Boolean) -> Unit {

    /**
     * The result flag is ignored, so scheduling happens on success and failure alike.
     */
    override fun invoke(result: Boolean) {
        EventLogger2.schedule(
            report.scheduler,
            CallbackReportPosterTask.CallbackReportPosterOptions
        )
    }
}

/*
 * Sends the stored mediation reports to the API in batches, as a background task completed through
 * a CallbackResult. With nothing stored it succeeds at once. Otherwise it copies the stored
 * reports and splits them into batches whose size comes from the config. All batches are enqueued
 * together. Each successful batch is removed from storage. A shared counter, updated under a lock,
 * reports the final outcome once the last batch has answered.
 */
package ir.tapsell.mediation.tasks

import android.content.Context
import androidx.work.WorkerParameters
import app.core.AdController
import app.waterfall.ReportBatchSendAction
import app.waterfall.ReportFailureHandler
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import ir.tapsell.mediation.core.utils.common.enqueue
import ads.runtime.MediationRegistry
import logging.Logger2
import scheduling.CallbackResult

class ReportPosterTask(
    context: Context,
    workerParams: WorkerParameters
) : BasicTapsellTask("Report", context, workerParams) {
    override fun perform(result: CallbackResult) {
        val mediator = MediationRegistry.getComponent(AdController::class.java)
            ?: throw TapsellException("Error trying to retrieve Mediator instance in report task")
        val reportManager = mediator.reportStorage
        if (reportManager.reports.isEmpty()) {
            result.success()
            return
        }
        // A copy, so reports stored while sending are left for a later run and the list being
        // chunked does not change.
        val pendingReports = reportManager.reports.toList()
        // With 12 stored reports and the default size of 5, the batches hold 5, 5 and 2 reports,
        // so remaining starts at 3. A configured size of zero or less makes chunked throw.
        val batchedReports = pendingReports.chunked(
            reportManager.tapsellConfig.getInt(
                "mediationReportRequestChunkCount",
                5
            )
        )
        // The task ends when every batch has answered: a success if all were sent, else a retry
        // of the reports still stored.
        var remaining = batchedReports.size
        // Once any batch fails, failed stays true for the rest of the run.
        var failed = false
        // Callbacks may arrive on different threads, so remaining and failed are only changed
        // while holding the lock on batchedReports. Example: with 3 batches where the second
        // fails, remaining goes 3, 2, 1, 0 and the result is a retry.
        val batchDone = { sent: Boolean ->
            synchronized(batchedReports) {
                if (!sent) failed = true
                remaining -= 1
                // remaining reaches zero exactly once, so the result is completed only once.
                if (remaining == 0) if (failed) result.retry() else result.success()
            }
        }

        batchedReports.forEach { reports ->
            Logger2.debug(
                "Mediator",
                "Report",
                "Sending reports",
                "Count" to reports.groupBy { it.type }.mapValues { it.value.size },
                "Reports" to reports,
                "Size" to reportManager.listReportAdapter.value.toJson(reports).length
            )
            val courier = reportManager.networkCourier
            val deviceTimeInfo = reportManager.deviceTimeProvider.getDeviceTimeInfo()
            val onSuccess = ReportBatchSendAction(reports) {
                // Only this batch's reports are removed, so a retry resends just the batches that
                // failed.
                reportManager.reports.removeAll(reports)
                batchDone(true)
            }
            val onFailure = ReportFailureHandler { batchDone(false) }
            // When no trusted time is available, the device clock is sent instead.
            val call = courier.apiService.sendReports(
                MediationRegistry.mediationApplicationId,
                deviceTimeInfo.trustedTime ?: System.currentTimeMillis(), deviceTimeInfo.timezone,
                deviceTimeInfo.autoTime, deviceTimeInfo.autoTimezone,
                reports
            )
            // The lambda defers onSuccess until the response arrives.
            call.enqueue({ onSuccess() }, onFailure)
        }
    }
}

package ir.tapsell.mediation.tasks

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import app.core.AdController
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.internal.task.TapsellTask
import ir.tapsell.mediation.IndexedInvokeAction
import ir.tapsell.mediation.RemoveReportsAction
import ir.tapsell.mediation.ReportFailureHandler
import ir.tapsell.mediation.ReportSendCallback
import ir.tapsell.mediation.ReportsSentAction
import ir.tapsell.mediation.ResponseBodyCallback
import ir.tapsell.utils.common.enqueueWithCallbacks
import app.sdk.PlatformHolder
import ads.runtime.MediationRegistry
import p2.ReportStore
import logging.Logger2
import app.util.secondsOf
import r1.AdNetworks
import r1.TimeFactory

class ReportPosterTask(
    context: Context,
    workerParams: WorkerParameters
) : TapsellTask("Report", context, workerParams) {
    override fun execute(taskManager: TimeFactory) {
        val mediator = MediationRegistry.instance.getComponent(AdController::class.java)
            ?: throw TapsellException("Error trying to retrieve Mediator instance in report task")
        val reportManager = mediator.reportStorage
        // With nothing pending, the task completes at once and sends no request.
        if (reportManager.pendingReports.isEmpty()) {
            taskManager.complete()
            return
        }
        val pendingReports = reportManager.pendingReports
        // Batch size comes from mediationReportRequestChunkCount, default 5. It must be positive,
        // since chunked rejects zero or less. With 12 pending reports and the default, three
        // requests carry 5, 5 and 2 reports.
        val batchedReports = pendingReports.chunked(
            reportManager.tapsellConfig.getInt(
                "mediationReportRequestChunkCount",
                5
            )
        )
        // The store is sized to the batch count, and each batch's actions carry their index into
        // it.
        val reportStore = ReportStore(batchedReports.size)
        reportStore.callback = ReportSendCallback(taskManager)

        batchedReports.forEachIndexed { index, reports ->
            val removeReports = RemoveReportsAction(reportManager, reports, reportStore, index)
            val indexedInvoke = IndexedInvokeAction(reportStore, index)
            Logger2.debug(
                "Mediator",
                "Report",
                "Sending reports",
                "Count" to reports.groupBy { it.type }.mapValues { it.value.size },
                "Reports" to reports,
                "Size" to reportManager.listReportAdapter.value.toJson(reports).length
            )
            val courier = reportManager.networkCourier
            // Device time settings are read again for each batch, so batches can carry different
            // times.
            val time = reportManager.deviceTimeProvider.deviceTimeInfo.time
            val timezone = reportManager.deviceTimeProvider.deviceTimeInfo.timezone
            val isAutoTime = reportManager.deviceTimeProvider.deviceTimeInfo.isAutoTime
            val isAutoZone = reportManager.deviceTimeProvider.deviceTimeInfo.isAutoZone
            val onSuccess = ReportsSentAction(reports, removeReports)
            // The failure path gets only the batch index. The success path also gets this batch's
            // reports through RemoveReportsAction.
            val onFailure = ReportFailureHandler(indexedInvoke)
            val call = courier.apiService.sendReports(
                courier.userInfoHolder.appKey, PlatformHolder.platform.name,
                "1.0.2-beta07", "100000257",
                time, timezone,
                isAutoTime, isAutoZone,
                MediationRegistry.instance.mediationApplicationId, reports
            )
            call.enqueueWithCallbacks(ResponseBodyCallback(onSuccess), onFailure)
        }
    }

    object ReportPosterSpec : AdNetworks() {
        override val taskClass = ReportPosterTask::class
        override val workName = "tapsell_report_poster_task"
        override val backoffDelay = secondsOf(30L)
        override val backoffPolicy = BackoffPolicy.EXPONENTIAL
        override val existingWorkPolicy = ExistingWorkPolicy.KEEP
        override val maxAttempts = 5
        override val networkType: NetworkType = NetworkType.CONNECTED
    }
}

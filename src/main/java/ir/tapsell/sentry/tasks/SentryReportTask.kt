package ir.tapsell.sentry.tasks

import android.content.Context

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.WorkerParameters

import core.Core
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import ir.tapsell.internal.task.TapsellTask
import ir.tapsell.sentry.ReportFailureCallback
import ir.tapsell.sentry.ReportSuccessCallback
import ir.tapsell.utils.common.whenDone
import logging.LogLevel
import sentryapi.SentryComponent
import task.TaskResult
import task.WorkSpecBase
import time.Time
import time.TimeUtils

import kotlin.reflect.KClass

class SentryReportTask(context: Context, workerParameters: WorkerParameters) :
    TapsellTask("SentryReportTask", context, workerParameters) {

    override fun perform(result: TaskResult) {
        val component = Core.get(SentryComponent::class.java) ?: throw ComponentNotAvailableException("Sentry")
        val sentryReporter = component.sentryReporter()

        // Merge the info of every registered report into one map
        val reportInfo = sentryReporter.infoRegistry.reports.map { it.info() }
        // LinkedHashMap keeps report order. When two reports share a key, the later report's value
        // wins.
        val merged = LinkedHashMap<String, Any?>()
        for (info in reportInfo) {
            merged.putAll(info)
        }
        val data = merged.toMutableMap()
        // Written after the merge, so it replaces any report key of the same name.
        data["SentryReportCount"] = sentryReporter.reportCount

        sentryReporter.logger.log(
            "Sentry Report",
            LogLevel.INFO,
            data,
            null
        ).whenDone(ReportSuccessCallback(sentryReporter, result), ReportFailureCallback(result))
    }

    class SentryReportWorkSpec(val interval: Time) : WorkSpecBase() {
        override fun getWorkerClass(): KClass<out ListenableWorker> = SentryReportTask::class
        override fun getWorkName(): String = "tapsell_sentry_report"
        /**
         * KEEP leaves already scheduled work of this name untouched, so a changed interval does
         * not apply to it.
         */
        override fun getExistingPolicy(): ExistingPeriodicWorkPolicy = ExistingPeriodicWorkPolicy.KEEP
        /**
         * With a one-hour flex, each run falls within the last hour of its repeat interval.
         */
        override fun getFlexInterval(): Time = TimeUtils.fromHours(1L)
        override fun getRepeatInterval(): Time = interval
        override fun getMaxAttempts(): Int = 3
        /**
         * Runs only while a network connection is available.
         */
        override fun getNetworkType(): NetworkType = NetworkType.CONNECTED
    }
}

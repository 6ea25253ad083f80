/*
 * Keeps a persisted list of pending ad reports and lets callers add to it one at a time through
 * addReport. Each added report is first checked against the stored list and the size cap, then
 * logged, appended and announced on reportSignal so that listeners learn that new data is waiting.
 */
package ir.tapsell.mediation.report

import ads.runtime.PersistentStorage
import ads.runtime.SdkConfig

import app.waterfall.SubRequestRegistry
import app.waterfall.NetworkCourier

import scheduling.TaskScheduler

import observable.ChangeChannel

import ir.tapsell.mediation.time.DeviceTimeProvider
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types

import ir.tapsell.mediation.LogTags
import ir.tapsell.mediation.core.moshi.MoshiAdapters

import logging.LogLevel
import logging.Logger2

class ReportStorage(
  val taskScheduler: TaskScheduler,
  val networkCourier: NetworkCourier,
  val tapsellConfig: SdkConfig,
  val requestStateHolder: SubRequestRegistry,
  val deviceTimeProvider: DeviceTimeProvider,
  moshi: MoshiAdapters,
  storage: PersistentStorage,
) {
  /**
   * Built only on first access. It holds the adapter for a whole list of reports, while
   * singleReportAdapter below serves the log output of one report.
   */
  val listReportAdapter = lazy { moshi.adapter<List<Report>>(Types.newParameterizedType(List::class.java, Report::class.java)) }
  val reports = storage.createStoredList("ad-reports", Report::class.java)
  val reportSignal = ChangeChannel<Boolean>()
  private val singleReportAdapter: JsonAdapter<Report> by lazy { moshi.adapter(Report::class.java) }

  fun addReport(report: Report) {
    // A report already in the list, as judged by the stored list's contains, is only logged and
    // dropped, so no signal fires for it.
    if (reports.contains(report)) {
      Logger2.warn(
        LogTags.mediatorTag,
        LogTags.reportTag,
        "Duplicate ad report was provided",
        "report" to singleReportAdapter.toJson(report),
      )
      return
    }

    // At the cap the whole list is cleared, not trimmed. With the default of 1500 and 1500 reports
    // stored, all are dropped and the list holds just the new report afterwards.
    if (reports.size >= tapsellConfig.getInt("maxStoredReportsCount", 1500)) {
      Logger2.warn(LogTags.mediatorTag, LogTags.reportTag, "Too many reports are already pending. The storage will be wiped out.")
      reports.clear()
    }

    Logger2.infoRecord()
      .setMessage("New report was provided")
      .addTags(LogTags.mediatorTag, LogTags.reportTag)
      .putData("report", singleReportAdapter.toJson(report))
      .setOverrideLevel(LogLevel.TRACE)
      .emit()

    reports += report
    // This fires only after the report is in the list, so a listener that reads reports on true
    // sees it.
    reportSignal.emit(true)
  }
}

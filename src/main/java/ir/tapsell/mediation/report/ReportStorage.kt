package ir.tapsell.mediation.report

import ads.runtime.PersistentStorage
import ads.runtime.SdkConfig

import app.waterfall.SubRequestRegistry
import app.waterfall.WaterfallConfigLoader

import scheduling.TaskScheduler

import observable.ChangeChannel

import devicetime.DeviceTimeProvider

import ir.tapsell.mediation.LogTags
import ir.tapsell.mediation.core.moshi.MoshiAdapters

import logging.LogLevel
import logging.Logger2

class ReportStorage(
  private val taskScheduler: TaskScheduler,
  private val networkCourier: WaterfallConfigLoader,
  private val tapsellConfig: SdkConfig,
  private val requestStateHolder: SubRequestRegistry,
  private val deviceTimeProvider: DeviceTimeProvider,
  moshi: MoshiAdapters,
  storage: PersistentStorage,
) {
  private val reportAdapter by lazy { moshi.forReportsList() }
  private val reports = storage.createStoredList("ad-reports", Report::class.java)
  private val reportSignal = ChangeChannel()
  private val singleReportAdapter by lazy { moshi.forReport() }

  /**
   * A report equal to one already stored is logged and dropped instead of stored twice.
   */
  fun addReport(report: Report) {
    if (reports.contains(report)) {
      Logger2.warn(
        LogTags.mediatorTag,
        LogTags.reportTag,
        "Duplicate ad report was provided",
        "report" to singleReportAdapter.toJson(report),
      )
      return
    }

    // Reaching the cap (default 1500) clears every pending report, not just the oldest, so the new
    // report becomes the only entry.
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
    // Posted after the append, so the list already holds the report when the signal goes out.
    reportSignal.post(true)
  }
}

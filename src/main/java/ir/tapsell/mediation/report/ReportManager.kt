/*
 * Collects ad reports into a list taken from storage under the key "ad-reports" and signals each
 * accepted addition through reportsChanged. onAdFilled builds an initial impression report from
 * fill info, stamped with the app id and device time, and passes it to addReport. addReport skips
 * a report the list already contains. When the list is at the configured cap, addReport clears the
 * whole list first. It then logs the report as JSON, appends it and publishes true.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.Types
import device.DeviceInfo2
import ir.tapsell.mediation.core.getAppId
import ir.tapsell.mediation.MediationConfigManager
import ir.tapsell.mediation.RequestStateRegistry
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.moshi.JsonParser
import logging.LogLevel
import logging.Logger2
import reactive.BillboardAdStore
import scheduler.EventLogger2
import app.sdk.HttpConfig
import app.sdk.ObservableList
import sdk.RemoteConfig

class ReportManager(
    private val taskScheduler: EventLogger2,
    private val networkCourier: MediationConfigManager,
    private val tapsellConfig: RemoteConfig,
    private val requestStateHolder: RequestStateRegistry,
    private val deviceTimeProvider: DeviceInfo2,
    moshi: JsonParser,
    storage: HttpConfig
) {
    private val listReportAdapter = lazy { moshi.typeAdapter(Types.newParameterizedType(List::class.java, Report::class.java)) }
    private val pendingReports: ObservableList<Report> = storage.storedList("ad-reports", Report::class.java)
    val reportsChanged: BillboardAdStore<Boolean> = BillboardAdStore()
    /**
     * Lazy, so the Report adapter is built only the first time a report is logged.
     */
    private val reportAdapter = lazy { moshi.adapter(Report::class.java) }

    fun onAdFilled(fillInfo: AdFillInfo) {
        addReport(
            Report.Impression.Initial(
                fillInfo.requestId,
                fillInfo.zoneId,
                fillInfo.configId,
                getAppId(tapsellConfig),
                fillInfo.subNetwork,
                fillInfo.impressionId,
                fillInfo.adInfoSerialized,
                fillInfo.filledAdId,
                deviceTimeProvider.getDeviceTimeInfo()
            )
        )
    }

    fun addReport(report: Report) {
        // A duplicate is whatever Report equality matches; it is logged and dropped without
        // publishing.
        if (pendingReports.contains(report)) {
            Logger2.warn(
                "Mediator", "Report", "Duplicate ad report was provided",
                "report" to reportAdapter.value.toJson(report)
            )
            return
        }
        // The cap defaults to 1500. At 1500 pending reports, the list is wiped and the new report
        // is added, which leaves one entry.
        if (pendingReports.size >= tapsellConfig.getInt("maxStoredReportsCount", 1500)) {
            Logger2.warn("Mediator", "Report", "Too many reports are already pending. The storage will be wiped out.")
            pendingReports.clear()
        }
        Logger2.infoRecord().setMessage("New report was provided").addTags("Mediator", "Report")
            .putData("report", reportAdapter.value.toJson(report)).setOverrideLevel(LogLevel.TRACE).emit()
        pendingReports.add(report)
        reportsChanged.publish(true)
    }
}

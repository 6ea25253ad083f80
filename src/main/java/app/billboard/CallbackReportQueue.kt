/*
 * Persists URL callback reports in a stored list and emits on a change channel after each
 * addition. A config value caps the list, and reaching that cap wipes every pending report before
 * the new one is added.
 */
package app.billboard

import ads.runtime.PersistentStorage
import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport
import ir.tapsell.mediation.core.moshi.MoshiAdapters
import logging.Logger2
import observable.ChangeChannel
import scheduling.TaskScheduler

class CallbackReportQueue(
    val taskScheduler: TaskScheduler,
    val networkCourier: EventSender,
    val billboardConfig: BillboardConfigStorage,
    moshi: MoshiAdapters,
    storage: PersistentStorage,
) {

    /**
     * Built from the Moshi adapters on first use.
     */
    val reportAdapter by lazy(
        ReportAdapterProvider(
            moshi
        )
    )

    val reportStorage = storage.createStoredList(
        "billboard-callback-reports",
        UrlCallbackReport::class.java,
    )

    val reportSignal = ChangeChannel<Boolean>()

    fun storeReport(report: UrlCallbackReport) {
        // Example: with the default cap of 1500 and 1500 stored reports, the list is cleared and
        // afterwards holds just the new report.
        if (reportStorage.size >= billboardConfig.getInt("maxStoredCallbackReportsCount", 1500)) {
            Logger2.warn(
                LogTags.tag,
                LogTags.subTag,
                "Too many callback reports are pending. The storage will be wiped out."
            )
            reportStorage.clear()
        }

        Logger2.info(
            LogTags.tag,
            LogTags.subTag,
            "New callback report was provided",
            "Report" to reportAdapter.toJson(report),
        )

        reportStorage += report

        reportSignal.emit(true)
    }
}

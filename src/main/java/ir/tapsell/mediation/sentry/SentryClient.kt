/*
 * Sends the SDK's unhandled-exception log records as crash reports. log filters records by
 * exception type and copies the record's data on the calling thread. It then switches to an IO
 * coroutine, where it merges in the data of every provider added through addDataProvider and
 * register. In that coroutine it also gathers device, memory and emulator contexts, builds a
 * SentryEventModel and sends it. Providers may be added at any time, even while a report is being
 * built.
 */
package ir.tapsell.mediation.sentry

import app.device.DeviceInfoModelProvider
import app.devicecheck.DeviceInfoProvider
import app.devicecheck.EmulatorDetector
import app.devicecheck.SendEnvelopeCoroutine
import app.devicecheck.SentryEventReporter
import app.devicecheck.SentryHeaderFactory
import app.report.ReportProvider
import ir.tapsell.mediation.core.TapsellUnhandledException
import ir.tapsell.mediation.sentry.model.Header2Model
import ir.tapsell.mediation.sentry.model.SentryEventModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.LogHandler
import logging.Logger
import logging.Logger2
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A log handler: each record carrying a [TapsellUnhandledException] (the SDK's uncaught exceptions) is sent as one
 * envelope to {apiBaseUrl}api/v1/sentry/envelope, with the device data and the data of the registered providers.
 */
class SentryClient(
    private val reporter: SentryEventReporter,
    private val headerFactory: SentryHeaderFactory,
    private val deviceInfoModelProvider: DeviceInfoModelProvider,
    private val deviceInfoProvider: DeviceInfoProvider,
) : LogHandler {
    /**
     * Copy-on-write lists, so a coroutine can iterate while another thread adds a provider. Each
     * iteration sees the list as it stood when the iteration began.
     */
    private val dataProviders = CopyOnWriteArrayList<SentryDataProvider>()
    private val reportProviders = CopyOnWriteArrayList<ReportProvider>()

    fun addDataProvider(provider: SentryDataProvider) {
        dataProviders.add(provider)
    }

    fun register(provider: ReportProvider) {
        reportProviders.add(provider)
    }

    override fun log(logItem: Logger.LogRecord) {
        // Records with no throwable, or with any other exception type, return here, so ordinary
        // error logs send nothing.
        val throwable = logItem.throwable as? TapsellUnhandledException ?: return
        val header1 = headerFactory.buildHeader1()
        // The copy is what providers write into. On a duplicate key the later put wins: report
        // providers override data providers, which override the record's own data.
        val extra = LinkedHashMap<String, Any?>(logItem.data)
        CoroutineScope(Dispatchers.IO).launch {
            dataProviders.forEach { extra.putAll(it.provideData()) }
            reportProviders.forEach { extra.putAll(it.collectReports()) }
            // memoryInfo may be null, in which case total, free and low are all sent as null.
            val memory = deviceInfoProvider.memoryInfo
            val contexts = mapOf(
                "device" to deviceInfoModelProvider.deviceInfo(),
                "memory" to mapOf("total" to memory?.totalMemory, "free" to memory?.freeMemory, "low" to memory?.lowMemory),
                "emulator" to EmulatorDetector.isEmulator(),
            )
            // The cause is reported when there is one, so the event carries the underlying
            // exception's type, message and frames rather than the wrapper's. The message comes
            // from the log record.
            val event = SentryEventModel(header1.eventId, header1.sentAt, logItem.message, throwable.cause ?: throwable, contexts, extra)
            // A failed send is only logged as a warning and is not retried.
            SendEnvelopeCoroutine(reporter, ENVELOPE_PATH, header1, Header2Model("event"), event).send()
                .onFailure { Logger2.warn("Sentry", "Crash report was not sent", "Error" to it.message) }
        }
    }

    private companion object {
        const val ENVELOPE_PATH = "api/v1/sentry/envelope"
    }
}

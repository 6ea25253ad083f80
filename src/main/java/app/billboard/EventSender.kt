/*
 * Creates the serve and event API clients from base URLs read from config. It exposes suspending
 * calls that run on the IO dispatcher: resolving a callback URL, posting a batch of events and
 * fetching config. A single instance is cached in the companion object.
 */
package app.billboard

import app.device.DeviceInfoModelProvider
import ir.tapsell.clock.CoreComponentHolder
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.moshi.MoshiAdapters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ServiceGenerator
import kotlin.coroutines.cancellation.CancellationException

class EventSender(
    val deviceInfoModelProvider: DeviceInfoModelProvider,
    billboardConfig: BillboardConfigStorage,
    moshi: MoshiAdapters,
    serviceGenerator: ServiceGenerator,
) {
    /**
     * The base URL is read from config once at construction, with a built-in default; later config
     * changes do not reach an existing instance.
     */
    val serveApi: ServeApi = serviceGenerator.create(
        billboardConfig.getString(
            "serveApiBaseUrl",
            "https://serve.adnetwork.example/"
        ),
        ServeApi::class.java,
        moshi
    )

    val eventApi: EventApi = serviceGenerator.create(
        billboardConfig.getString(
            "eventApiBaseUrl",
            "https://event.adnetwork.example/"
        ),
        EventApi::class.java,
        moshi
    )

    // Calls one callback URL.
    suspend fun resolveAd(callbackUrl: String) = withContext(Dispatchers.IO) {
        // Hands the IO coroutine scope and this sender to CallbackReportCoroutine, which does the
        // request.
        CallbackReportCoroutine(this, this@EventSender, callbackUrl).run()
    }

    suspend fun sendEvents(events: List<Event>) = withContext(Dispatchers.IO) {
        // A non-success response becomes a TapsellException inside runCatching, so the caller gets
        // a failed Result instead of a throw. A CancellationException is rethrown so that
        // coroutine cancellation still propagates.
        runCatching {
            val response = eventApi.sendEvents(events)
            if (!response.isSuccessful) {
                throw TapsellException("Error sending events: ${response.code()} - ${response.message()}")
            }
        }
            .onFailure { if (it is CancellationException) throw it }
    }

    // Fetches the config.
    suspend fun refreshAll() = withContext(Dispatchers.IO) {
        BillboardConfigFetcher(this@EventSender).fetch()
    }

    companion object {
        private var instance: EventSender? = null

        /**
         * On the first call, takes device info, moshi and the service generator from the core
         * component and config from BillboardConfigStorage.get(), then caches the result.
         */
        fun get() = instance ?: CoreComponentHolder.coreComponent.let {
            EventSender(it.deviceInfoModelProvider, BillboardConfigStorage.get(), it.moshiAdapters, it.serviceGenerator)
        }.also { instance = it }
    }
}

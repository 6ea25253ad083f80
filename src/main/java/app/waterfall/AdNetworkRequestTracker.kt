package app.waterfall

import ad.request.AdNetworkListener
import ad.request.AdRequestManager
import ads.runtime.TaskExecutors
import android.app.Activity
import app.util.Clock
import app.util.Duration
import ir.tapsell.mediation.LogTags
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import logging.Logger2

/**
 * Hears one ad network's answers for the ids sent to it, writes them into the request states and
 * moves the waterfall on: a fill is emitted, a failure tries the next network, and every id still
 * open at the network's timeout fails.
 */
internal class AdNetworkRequestTracker(
    private val manager: AdRequestManager,
    private val config: AdNetworkRequestConfig,
    private val adNetworkConfig: AdNetworkAdConfig,
    private val adIdProvider: AdIdProvider,
    private val activity: Activity?,
    private val ids: List<String>,
    timeout: Duration,
) : AdNetworkListener {
    val completedIds: MutableSet<String> = linkedSetOf()
    val remainingIds: List<String>
        get() = ids.filter { it !in completedIds }

    private val store get() = manager.requestStateHolder.stateStore

    init {
        TaskExecutors.scheduleIo(timeout, TimeoutTask(this))
    }

    override fun onAdLoaded(requestId: String, subNetworksResponse: List<AdNetworkFillResponse>) {
        completedIds.add(requestId)
        val state = store.requestStates[requestId] ?: return
        val result = state.findResult(config.adNetwork) ?: return
        val pending = result.state as? Pending
        val duration = pending?.let { Clock.now() - it.startTime } ?: Clock.millis(0)
        // An answer after the timeout or after another network filled is only kept as a late fill.
        if (pending == null || state.completed) {
            result.state = LateFilled(duration, subNetworksResponse)
            Logger2.debug(LogTags.mediatorTag, LogTags.requestTag, "Late fill was received", "AdNetwork" to config.adNetwork, "Id" to requestId)
            return
        }
        result.state = FilledResponse(duration, subNetworksResponse)
        state.completed = true
        store.lastRequestTime = duration
        val info = store.requestInfos[requestId]
        val fillInfo = AdFillInfo(
            requestId, adIdProvider.zoneId, info?.waterfallId ?: "", adIdProvider.adType, config.adNetwork,
            null, duration, info?.connectionType ?: manager.networkInfoHelper.getNetworkType(), adNetworkConfig.options
        )
        store.adFillInfos[requestId] = fillInfo
        store.fillFlow.emit(fillInfo)
        finish(requestId, state)
    }

    override fun onAdFailed(requestId: String, message: String, subNetworksResponse: List<AdNetworkFillResponse>) {
        completedIds.add(requestId)
        val state = store.requestStates[requestId] ?: return
        val result = state.findResult(config.adNetwork) ?: return
        val pending = result.state as? Pending ?: return
        result.state = FailedFillResponse(message, Clock.now() - pending.startTime, subNetworksResponse)
        Logger2.debug(LogTags.mediatorTag, LogTags.requestTag, "AdNetwork failed to fill", "AdNetwork" to config.adNetwork, "Id" to requestId, "Message" to message)
        if (!state.completed) manager.loadAd(adIdProvider, activity)
        finish(requestId, state)
    }

    /**
     * Once no network of the request is pending or left to try, its waterfall result is emitted.
     */
    private fun finish(requestId: String, state: WaterfallState) {
        val info = store.requestInfos[requestId] ?: return
        if (state.isExhausted()) store.resultFlow.emit(store.createWaterfallResult(requestId, info, state))
    }
}

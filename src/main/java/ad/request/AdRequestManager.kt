/*
 * Accepts ad requests, checks them, and waits for the mediator to be initialized before fetching a
 * waterfall. Once the waterfall arrives, the manager registers one request state, or one per
 * sub-request when more than one ad is asked for, and calls loadAd. loadAd works through the
 * waterfall one ad network at a time: it reads the next pending network from the shared state
 * store, builds a request of the matching type, passes it to that network's adapter and schedules
 * an ActivityInvokeAction after the network's gap time. In init, the fill and result flows are
 * routed to handlers that receive this manager, so they share its maps.
 */
package ad.request

import app.util.RandomStrings
import app.waterfall.ActivityInvokeAction
import app.waterfall.AdFillHandler
import app.waterfall.AdIdProvider
import app.waterfall.AdNetworkRegistry
import app.waterfall.AdNetworkRequestConfig
import app.waterfall.AdNetworkRequestTracker
import app.waterfall.AvailableAdapterResult
import app.waterfall.ConsentModule
import app.waterfall.ConsentRequestAction
import app.waterfall.InactiveAppRequestFailure
import app.waterfall.InvalidRequestParamsFailure
import app.waterfall.NetworkTypeDetector
import app.waterfall.RequestResultHandler
import app.waterfall.SubRequestList
import app.waterfall.SubRequestRegistry
import app.waterfall.SubRequestState
import app.waterfall.WaterfallRequestContext
import app.waterfall.WaterfallResultCallback
import app.waterfall.WaterfallShowTask
import ads.runtime.SdkConfig
import ads.runtime.TaskExecutors
import observable.logErrors
import logging.Logger2
import ir.tapsell.mediation.LogTags
import ir.tapsell.mediation.ad.request.state.InactiveAppStatusError
import ir.tapsell.mediation.ad.request.state.InvalidRequestParamsError
import ir.tapsell.mediation.ad.request.state.InvalidRequestStateError
import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.core.getAppId
import ir.tapsell.mediation.core.getAppStatus
import ir.tapsell.mediation.core.internal.TapsellException
import android.app.Activity
import java.util.LinkedHashMap

class AdRequestManager(
    val waterfallProvider: WaterfallRequestContext,
    val requestStateHolder: SubRequestRegistry,
    val adapterProvider: AdNetworkRegistry,
    val networkInfoHelper: NetworkTypeDetector,
    val userConsentCourier: ConsentModule,
    val config: SdkConfig
) {

    /**
     * Maps every request id to the caller's listener. A multi-ad request puts each of its
     * generated sub-request ids here, and all of them point to the same listener.
     */
    val listenersById = LinkedHashMap<String, Logger>()
    /**
     * Keyed by the caller's provider id and never by sub-request ids. loadAd throws if the entry
     * is missing, so it must be stored before loadAd runs.
     */
    val waterfallsById = LinkedHashMap<String, Waterfall>()

    init {
        // The subscriptions are made in the constructor, so fills and results are handled for
        // every request this instance makes later.
        requestStateHolder.stateStore.fillFlow.logErrors(onNext = AdFillHandler(this))
        requestStateHolder.stateStore.resultFlow.logErrors(onNext = RequestResultHandler(this))
    }

    fun requestAds(adIdProvider: AdIdProvider, activity: Activity?, additionalParameters: Map<String, String>?, listener: Logger, count: Int) {
        Logger2.info(LogTags.mediatorTag, LogTags.requestTag, "New ad request was received",
        "Type" to adIdProvider.adType, "Zone" to adIdProvider.zoneId, "Count" to count)

        // For a disabled app, the listener is notified on the compute executor and the caller also
        // gets the thrown error.
        if (config.getAppStatus().isDisabled) {
            TaskExecutors.executeCompute(InactiveAppRequestFailure(listener))
            throw InactiveAppStatusError
        }
        // Null parameters are allowed. A given map must be non-empty, and every value must be at
        // most 30 characters long, so a 31-character value is rejected.
        if (additionalParameters != null && (additionalParameters.isEmpty() || additionalParameters.any { it.key == null || it.value == null || it.value!!.length > 30 })) {
            TaskExecutors.executeCompute(InvalidRequestParamsFailure(listener))
            throw InvalidRequestParamsError()
        }

        // Consent is only requested when an activity is given.
        activity?.let { ConsentRequestAction(userConsentCourier, it).invoke() }

        val zoneId = adIdProvider.zoneId
        val adProviderId = adIdProvider.id

        // This runs only after WaterfallShowTask delivers a waterfall. It stores the waterfall
        // before anything else because loadAd looks it up by provider id.
        val WaterfallResultCallback = WaterfallResultCallback {
            waterfallsById[adIdProvider.id] = it

            val adType = adIdProvider.adType
            val waterfallId = it.id
            val names = ArrayList(it.adNetworkConfigs.map { adNetworkConfig -> adNetworkConfig.adNetwork })
            val connection = networkInfoHelper.getNetworkType()
            val sdkConfigId = config.getAppId()

            val ids: List<String>

            // With count 1 the provider id itself is the request id. With count 0 or below, the
            // exception is thrown inside this callback and not from requestAds.
            if (count == 1) {
                requestStateHolder.stateStore.registerRequest(adProviderId, zoneId, adType, waterfallId, names, connection, sdkConfigId)
                ids = listOf(adProviderId)
            } else if (count < 2) {
                throw TapsellException("Invalid request count was provided: $count")
            } else {

                // Each sub request gets its own generated id and state
                ids = (1..count).map { RandomStrings.randomUuid() }
                ids.forEach { requestId ->
                    requestStateHolder.stateStore.registerRequest(requestId, zoneId, adType, waterfallId, names, connection, sdkConfigId)
                }

                val subReqs = ids.map { requestId ->
                    val requestState = requestStateHolder.stateStore.requestStates[requestId] ?: throw InvalidRequestStateError("Could not find a sub request's state.")
                    SubRequestState(requestId, requestState)
                }

                // loadAd checks this list under the provider id first, so the sub-requests are
                // loaded together as a group.
                requestStateHolder.stateStore.pendingSubRequests[adProviderId] = SubRequestList(ArrayList(subReqs))
            }

            // Listeners are stored before loadAd, so a failure reported during loading can reach
            // them.
            ids.forEach { id -> listenersById[id] = listener }
            loadAd(adIdProvider, activity)
        }

        // A null parameter map is passed on as an empty one.
        waterfallProvider.mediatorLifecycle.lifecycle.whenInitialized(WaterfallShowTask(waterfallProvider, zoneId, adProviderId, additionalParameters.orEmpty(), WaterfallResultCallback))
    }

    /**
     * Called again through the scheduled ActivityInvokeAction. When no network is pending it
     * returns quietly, which ends the chain.
     */
    fun loadAd(adIdProvider: AdIdProvider, activity: Activity?) {

        val requestId = adIdProvider.id
        var nextRequest: AdNetworkRequestConfig? = null

        // All unfilled sub requests of a multi-ad request must be waiting on the same ad network
        val subRequestList = requestStateHolder.stateStore.pendingSubRequests[requestId]
        if (subRequestList != null) {
            val unfilledSubRequests = subRequestList.subs.filter { !it.state.completed }
            if (unfilledSubRequests.isNotEmpty()) {
                // For example, two unfilled sub-requests that both name network X give one entry,
                // and one request covers both ids. If they name X and Y, the call throws. If every
                // one returns null, the single entry is null, nextRequest stays null and the
                // single-request path is tried.
                val adNetworks = unfilledSubRequests.map { it.state.nextPendingNetwork() }.distinct()
                if (adNetworks.size != 1) {
                    throw InvalidRequestStateError("Different states were found for unfilled sub requests.")
                }
                val adNetwork = adNetworks[0]
                if (adNetwork != null) {
                    nextRequest = AdNetworkRequestConfig(adNetwork, unfilledSubRequests.map { it.id })
                }
            }
            if (nextRequest != null) {
                requestStateHolder.stateStore.requestedAdNetworks[requestId] = nextRequest.adNetwork
            }
        }
        // Otherwise fall back to the state of the single request
        if (nextRequest == null) {
            val state = requestStateHolder.stateStore.requestStates[requestId]
            val adNetwork = if (state != null && !state.completed) state.nextPendingNetwork() else null
            if (adNetwork != null) {
                requestStateHolder.stateStore.requestedAdNetworks[requestId] = adNetwork
                nextRequest = AdNetworkRequestConfig(adNetwork, listOf(requestId))
            }
        }

        // The local config shadows the SdkConfig property for the rest of this method.
        val config: AdNetworkRequestConfig = nextRequest ?: return

        val waterfall: Waterfall = waterfallsById[adIdProvider.id]
                ?: throw InvalidRequestStateError("No waterfall was found in memory for the on-going request.")

        // Only the first entry for the network is used.
        val adNetworkConfig = waterfall.adNetworkConfigs.firstOrNull { it.adNetwork == config.adNetwork }
                ?: throw TapsellException("No config was available in waterfall for requested adNetwork")


        val mediationRequest = when (adIdProvider) {
            is RewardedRequest -> MediationRewardedRequest(config.ids, adNetworkConfig.zoneId)
            is InterstitialRequest -> MediationInterstitialRequest(config.ids, adNetworkConfig.zoneId)
            is BannerRequest -> MediationBannerRequest(config.ids, adNetworkConfig.zoneId, adIdProvider.bannerSize)
            is AppOpenRequest -> MediationAppOpenRequest(config.ids, adNetworkConfig.zoneId)
            is NativeRequest -> {
                // The cast throws ClassCastException if the waterfall entry for this network is
                // not a Native config.
                val native = adNetworkConfig as AdNetworkAdConfig.Native
                MediationNativeRequest(config.ids, native.zoneId, native.nativeVideoOnly, native.options)
            }
            else -> throw NoWhenBranchMatchedException()
        }

        // A single tracker serves all ids in this round and is given the network's timeout.
        val callback = AdNetworkRequestTracker(this, config, adNetworkConfig, adIdProvider, activity, config.ids, adNetworkConfig.timeout)

        // The adapter is looked up by both ad network and ad type.
        when (val adNetwork = adapterProvider.getAdapter(config.adNetwork, mediationRequest.adType)) {

            is AvailableAdapterResult -> {
                Logger2.trace(LogTags.mediatorTag, LogTags.requestTag, "Requesting an adNetwork for ${mediationRequest.adType} ad",
                "AdNetwork" to config.adNetwork, "Count" to mediationRequest.mediationRequestIds.size, "AdNetworkZone" to mediationRequest.zoneId)
                adNetwork.adapter.load(mediationRequest, activity, callback)
            }

            else -> {
                // When no adapter is available, each id is failed through the same tracker with
                // the lookup's error and an empty list, just as a failure reported by an adapter
                // would be.
                mediationRequest.mediationRequestIds.forEach { requestId ->
                    callback.onAdFailed(requestId, adNetwork.error, listOf())
                }
            }
        }


        // This is scheduled whether or not an adapter was found.
        TaskExecutors.scheduleIo(adNetworkConfig.gapTime, ActivityInvokeAction(this, adIdProvider, activity))
    }


}

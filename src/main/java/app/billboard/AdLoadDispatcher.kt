/*
 * Requests billboard ads from the serve API for a list of mediation ids and hands the results to a
 * shared pair of success and failure handlers. The ids are copied into a queue and wrapped with
 * the caller's listener in PendingRequests. A counter of ads still expected is given to both
 * handlers. With exactly one id it calls requestAd and maps the single response through
 * SingleAdMapper into AdDataConsumer. Otherwise it calls requestAds with the count and maps the
 * list through AdListMapper, and either path sends failures to FetchErrorHandler.
 */
package app.billboard

import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.billboard.network.model.AdRequestModel
import ir.tapsell.mediation.core.network.model.DeviceInfoModel
import ir.tapsell.mediation.core.utils.common.enqueue
import ads.runtime.MediationRegistry
import java.util.LinkedList
import kotlin.jvm.internal.Ref

class AdLoadDispatcher(
    val loader: AdLoader
) {
    fun loadAd(
        request: AdRequest,
        mediationIds: List<String>,
        listener: BillboardEventCallback
    ) {
        // A separate LinkedList copy, so whatever PendingRequests does to this sequence leaves the
        // caller's list untouched.
        val _mediationSequence =
            LinkedList(
                mediationIds
            )

        val adCount = mediationIds.size

        val sequentialListener =
            PendingRequests(
                _mediationSequence,
                listener
            )

        // Number of ads still expected for this request, shared by both handlers
        val remaining = Ref.IntRef()
        // For example, three mediation ids start the counter at 3.
        remaining.element = adCount

        val onSuccess = FetchSuccessHandler(remaining, sequentialListener, loader, request)
        val onFailure = FetchErrorHandler(remaining, sequentialListener)

        // An empty id list gives a count of 0 and falls through to the list path, which asks
        // requestAds for zero ads.
        if (adCount == 1) {
            val dataSource = loader.networkCourier
            val singleSuccess = AdDataConsumer(onSuccess)
            val api = dataSource.serveApi
            val applicationId = MediationRegistry.mediationApplicationId
            val deviceInfo: DeviceInfoModel = dataSource.deviceInfoModelProvider.deviceInfo()
            // The request model combines the ad request, the registry's mediation application id
            // and device info read at call time.
            api.requestAd(AdRequestModel(request, applicationId, deviceInfo))
                .enqueue(SingleAdMapper(singleSuccess, dataSource, request), onFailure)
            return
        }

        val dataSource = loader.networkCourier
        val api = dataSource.serveApi
        val applicationId = MediationRegistry.mediationApplicationId
        val deviceInfo: DeviceInfoModel = dataSource.deviceInfoModelProvider.deviceInfo()
        api.requestAds(adCount, AdRequestModel(request, applicationId, deviceInfo))
            .enqueue(AdListMapper(onSuccess, dataSource, request), onFailure)
    }
}

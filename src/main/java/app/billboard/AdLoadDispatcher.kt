package app.billboard

import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.billboard.network.model.AdRequestModel
import ir.tapsell.mediation.core.network.model.DeviceInfoModel
import ir.tapsell.mediation.core.utils.common.enqueue
import java.util.LinkedList
import kotlin.jvm.internal.Ref

/**
 * Loads ads for one request, either one by one or in a single batch.
 */
class AdLoadDispatcher(
    val loader: AdLoader
) {
    fun loadAd(
        request: AdRequest,
        mediationIds: List<String>,
        listener: BillboardEventCallback
    ) {
        // A copy of the ids in their given order; the caller's list is not consumed.
        val _mediationSequence =
            LinkedList(
                mediationIds
            )

        val adCount = mediationIds.size

        val sequentialListener =
            SequentialLoadListener(
                _mediationSequence,
                listener
            )

        // Number of ads still expected for this request, shared by both handlers
        val remaining = Ref.IntRef()
        // Starts at the id count, e.g. three ids give 3. Both handlers share this counter.
        remaining.element = adCount

        val onSuccess = BatchLoadSuccessAction(remaining, sequentialListener, loader, request)
        val onFailure = BatchLoadFailureAction(remaining, sequentialListener)

        // A single id uses requestAd rather than requestAds with a count of 1.
        if (adCount == 1) {
            val dataSource = loader.dataSource
            val singleSuccess = SingleAdSuccessAction(onSuccess)
            val api = dataSource.api
            val applicationId = AppIdHolder.applicationId
            val deviceInfo: DeviceInfoModel = dataSource.deviceInfoProvider.getDeviceInfo()
            api.requestAd(AdRequestModel(request, applicationId, deviceInfo))
                .enqueue(SingleAdResponseAction(singleSuccess, dataSource, request), onFailure)
            return
        }

        val dataSource = loader.dataSource
        val api = dataSource.api
        val applicationId = AppIdHolder.applicationId
        val deviceInfo: DeviceInfoModel = dataSource.deviceInfoProvider.getDeviceInfo()
        // One batch call for all ids. An empty list still sends requestAds with a count of 0.
        api.requestAds(adCount, AdRequestModel(request, applicationId, deviceInfo))
            .enqueue(AdsResponseAction(onSuccess, dataSource, request), onFailure)
    }
}

package app.waterfall

import ads.runtime.TaskExecutors

class ShowBannerRequest(private val position: Int, private val adId: String) : () -> Unit {
    override fun invoke() {
        // When there is no ad controller, the banner show is skipped entirely.
        SdkProvider.getAdController("Unable to show banner ad.")?.let { ad ->
            val activity = ad.getUnityGateway().getCurrentActivity();
            TaskExecutors.executeCompute(ShowBannerAction(activity = activity, position = position, ad = ad, adId = adId))
        };
    }
}

package app.waterfall

import ads.runtime.TaskExecutors

class ShowBannerRequest(private val position: Int, private val adId: String) : () -> Unit {
    override fun invoke() {
        // When findController gives null, the banner show is skipped entirely.
        AdControllerHolder.findController("Unable to show banner ad.")?.let { ad ->
            val activity = ad.getActivityHolder().getActivity();
            TaskExecutors.executeCompute(ShowBannerAction(activity = activity, position = position, ad = ad, adId = adId))
        };
    }
}

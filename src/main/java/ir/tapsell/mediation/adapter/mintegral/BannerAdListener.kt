package ir.tapsell.mediation.adapter.mintegral

import ad.request.AdNetworkListener
import ads.runtime.TaskExecutors
import com.mbridge.msdk.out.BannerSize
import com.mbridge.msdk.out.MBBannerListener
import com.mbridge.msdk.out.MBBannerView

/**
 * Events of one Mintegral banner view: a load stores the ad before reporting it; clicks and
 * impressions go to the adapter's channels for this request id.
 */
internal class BannerAdListener(
    private val size: BannerSize,
    private val view: MBBannerView,
    private val listener: AdNetworkListener,
    private val adapter: MintegralBannerAdapter,
    private val requestId: String,
) : MBBannerListener {
    override fun onLoadSuccess() {
        TaskExecutors.executeIo {
            adapter.ads[requestId] = MintegralBannerAdapter.MintegralBannerAd(view, size)
            listener.onAdLoaded(requestId, emptyList())
        }
    }

    override fun onLoadFailed(message: String?) {
        TaskExecutors.executeIo { listener.onAdFailed(requestId, message ?: "", emptyList()) }
    }

    override fun onShown() {
    }

    override fun onImpression() {
        TaskExecutors.executeIo { adapter.impressionFlows[requestId]?.emit(true) }
    }

    override fun onClick() {
        TaskExecutors.executeIo { adapter.clickFlows[requestId]?.emit(true) }
    }
}

/*
 * Loads and displays legacy-SDK banners, keeping per-id state in four maps. loadBanner builds one
 * TapsellBannerView per request id; AddBannerAction and MarkReadyAction, which take this adapter,
 * fill views and set the id's signals. fetchBanner needs the view already stored, records the
 * container, subscribes the listener to both signals and adds the view. invalidate drops the view
 * and container entries.
 */
package adapter.legacy

import ad.request.AdNetworkListener
import ad.request.BannerSize
import ad.request.MediationBannerRequest
import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import ads.runtime.TaskExecutors
import ads.runtime.LogLevelHolder
import app.adapter.AdapterListener
import ir.tapsell.mediation.adnetwork.adapter.AdAction
import app.adapter.BannerAdapter
import app.view.ContainerFrame
import observable.BehaviorSubject
import observable.logErrors
import ir.tapsell.mediation.adapter.legacy.adaptation.banner.BannerEventListener
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.sdk.bannerads.TapsellBannerType
import ir.tapsell.sdk.bannerads.TapsellBannerView
import ir.tapsell.sdk.models.SdkPlatformEnum
import ir.tapsell.sdk.models.platform.PlatformHelper

internal class TapsellBannerAdapter(
    val context: Context,
) : BannerAdapter() {

    /**
     * Loaded views by ad id, filled by AddBannerAction; fetchBanner and invalidate throw
     * AdNotFoundException for any id missing here.
     */
    val views = mutableMapOf<String, TapsellBannerView>()
    val containers = mutableMapOf<String, ContainerFrame>()

    /**
     * Per-id subjects created lazily by getOrPut on whichever side, a signal action or
     * fetchBanner, touches the id first, so both share one subject.
     */
    val clickSignals = mutableMapOf<String, BehaviorSubject<Boolean>>()
    val loadSignals = mutableMapOf<String, BehaviorSubject<Boolean>>()

    override fun loadBanner(request: MediationBannerRequest, activity: Activity?, listener: AdNetworkListener) {
        // Maps the four supported sizes to SDK banner types, e.g. BANNER_300_250 becomes
        // BANNER_300x250; any other size is null and fails every id.
        val type = when (request.bannerSize) {
            BannerSize.BANNER_320_50 -> TapsellBannerType.BANNER_320x50
            BannerSize.BANNER_300_250 -> TapsellBannerType.BANNER_300x250
            BannerSize.BANNER_320_100 -> TapsellBannerType.BANNER_320x100
            BannerSize.BANNER_250_250 -> TapsellBannerType.BANNER_250x250
            else -> null
        }
        if (type != null) {
            // Each request id gets its own view and load, so a request with three ids builds three
            // banners.
            request.mediationRequestIds.forEach { adId ->
                TaskExecutors.executeCompute {
                    TapsellBannerView(
                        activity ?: context,
                        type,
                        request.zoneId,
                    ).apply {
                        setEventListener(BannerEventListener(listener, adId, this@TapsellBannerAdapter, this))
                        // Inside apply, `context` is the banner view's own context.
                        loadAd(
                            activity ?: context,
                            request.zoneId,
                            SdkPlatformEnum.MEDIATION,
                            PlatformHelper.getInstance().apply { setPlatform(LogLevelHolder.currentLevel.name) }.platform,
                            type,
                        )
                    }
                }
            }
        } else {
            request.mediationRequestIds.forEach { adId ->
                listener.onAdFailed(adId, "Banner size not supported.", emptyList())
            }
        }
    }

    override fun fetchBanner(id: String, container: ContainerFrame, options: AdOptions.Banner?, activity: Activity, listener: AdapterListener.Banner) {
        // A fetch before the view is registered, or after invalidate, throws here before any map
        // changes.
        val view = views[id] ?: throw AdNotFoundException(AdNetwork.Name.Legacy, type, id)
        containers[id] = container
        // getOrPut reuses any subject a signal action created earlier rather than replacing it.
        clickSignals.getOrPut(id) { BehaviorSubject() }
            .logErrors { listener.onAdClicked() }
        loadSignals.getOrPut(id) { BehaviorSubject() }
            // The load signal replays at show time: it is the impression (was reported as closed).
            .logErrors { listener.onAdImpression() }
        TaskExecutors.executeCompute {
            // Keeps the view's existing width and height where set, defaulting to MATCH_PARENT by
            // WRAP_CONTENT, and centers it; a view without params fills the width.
            view.layoutParams = (view.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT)
                .let { width -> FrameLayout.LayoutParams(width, view.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER) }
            container.addView(view)
        }
    }

    override fun invalidate(id: String) {
        // The view is removed and its destroy action queued first; if no view exists, the throw
        // leaves the container entry untouched.
        TaskExecutors.executeCompute(views.remove(id)?.let { BannerDestroyAction(it) }
            ?: throw AdNotFoundException(AdNetwork.Name.Legacy, type, id, AdAction.DESTROY))
        containers.remove(id)?.let { container -> TaskExecutors.executeCompute { container.removeAllViews() } }
    }
}

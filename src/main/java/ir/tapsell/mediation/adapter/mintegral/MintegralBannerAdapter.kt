/*
 * Loads and shows Mintegral banner ads. loadBanner parses the zone id, maps the requested size to
 * a Mintegral BannerSize, and starts one MBBannerView load per mediation request id on the compute
 * executor, with a BannerAdListener that gets this adapter and the id. fetchBanner looks up a
 * loaded ad by id, links its click and impression channels to the caller's listener and adds the
 * view to the container. invalidate releases the view and drops the id's container and channels.
 * Nothing in this class adds entries to ads.
 */
package ir.tapsell.mediation.adapter.mintegral

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import ads.runtime.TaskExecutors
import com.mbridge.msdk.out.BannerSize
import com.mbridge.msdk.out.MBBannerView
import app.billboard.dpToPx
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ad.request.BannerSize.*
import ad.request.AdNetworkListener
import ad.request.MediationBannerRequest
import ir.tapsell.mediation.adnetwork.adapter.AdAction
import app.adapter.AdapterListener
import app.adapter.BannerAdapter
import observable.ChangeChannel
import observable.logErrors
import app.view.ContainerFrame

internal class MintegralBannerAdapter(
    private val infoAdapter: ZoneParser,
    private val context: Context
) : BannerAdapter() {
    /**
     * Keyed by mediation request id; an id must be present here before fetchBanner or
     * invalidate can use it.
     */
    internal val ads = mutableMapOf<String, MintegralBannerAd>()
    private val containers = mutableMapOf<String, ContainerFrame>()
    /**
     * These are per-id channels whose emissions fetchBanner turns into onAdClicked calls. getOrPut
     * reuses a channel that already exists for the id.
     */
    internal val clickFlows = mutableMapOf<String, ChangeChannel<Boolean>>()
    /**
     * These are per-id channels whose emissions fetchBanner turns into onAdImpression calls.
     */
    internal val impressionFlows = mutableMapOf<String, ChangeChannel<Boolean>>()
    internal val requestIds = ArrayList<String>()
    override fun invalidate(id: String) {
        // An unknown id throws AdNotFoundException with stage DESTROY before any container or
        // channel is touched.
        ads.remove(id)?.let {
            TaskExecutors.executeCompute {
                // The view is released on the compute executor after its entry has already left
                // the map.
                it.view.release()
            }
        } ?: throw AdNotFoundException(
            adNetwork = AdNetwork.Name.Mintegral,
            type = type,
            adId = id,
            stage = AdAction.DESTROY
        )
        // A container exists only if fetchBanner ran for this id, so a missing one is ignored.
        containers.remove(id)
            ?.let { container ->
                TaskExecutors.executeCompute {
                    container.removeAllViews()
                }
            }
        // Channels are removed without a missing-id check, the same as containers.
        clickFlows.remove(id)
        impressionFlows.remove(id)
    }

    override fun loadBanner(
        request: MediationBannerRequest,
        activity: Activity?,
        listener: AdNetworkListener
    ) {

        val info = infoAdapter.parseZone(request.zoneId)
        if (info != null) {
            // The first argument is Mintegral's banner size type
            val size = when (request.bannerSize!!) {
                BANNER_160_600 -> BannerSize(5, 160, 600)
                BANNER_300_50 -> BannerSize(5, 300, 50)
                BANNER_320_50 -> BannerSize(4, 320, 50)
                BANNER_320_90 -> BannerSize(1, 320, 90)
                BANNER_320_100 -> BannerSize(5, 320, 100)
                BANNER_250_250 -> BannerSize(5, 250, 250)
                BANNER_300_250 -> BannerSize(2, 300, 250)
                BANNER_468_60 -> BannerSize(5, 468, 60)
                BANNER_728_90 -> BannerSize(5, 728, 90)
                // Adaptive requests use type 3 with a 320 by 50 base size.
                BANNER_ADAPTIVE -> BannerSize(3, 320, 50)
            }
            // Each request id gets its own view and listener, so a request carrying two ids loads
            // two separate banners.
            request.mediationRequestIds.forEach { requestId ->
                TaskExecutors.executeCompute {
                    // The activity is preferred as the view's context, and the adapter's context
                    // is used only when no activity is given.
                    val view = MBBannerView(activity ?: context)
                    view.init(size, info.placementId, info.unitId)
                    val adListener = BannerAdListener(
                        size,
                        view,
                        listener,
                        this,
                        requestId
                    )
                    view.setBannerAdListener(adListener)
                    view.load()
                }
            }
        } else {
            val message = "Could not parse the provided zone id: ${request.zoneId}"
            // A zone id that cannot be parsed fails every id in the request with the same message
            // and an empty detail list.
            request.mediationRequestIds.forEach {
                listener.onAdFailed(it, message, emptyList())
            }
        }
    }

    override fun fetchBanner(
        id: String,
        container: ContainerFrame,
        options: AdOptions.Banner?,
        activity: Activity,
        listener: AdapterListener.Banner
    ) {
        val ad = ads[id]
        if (ad != null) {
            clickFlows.getOrPut(id) { ChangeChannel() }
                .logErrors(onNext = { listener.onAdClicked() })
            impressionFlows.getOrPut(id) { ChangeChannel() }
                .logErrors(onNext = {
                    listener.onAdImpression()
                })
            // Recorded so that invalidate can empty this container.
            containers[id] = container
            TaskExecutors.executeCompute {
                // The stored size is converted from dp to pixels, and the view is centered in the
                // container.
                ad.view.layoutParams = FrameLayout.LayoutParams(
                    ad.size.width.dpToPx(context),
                    ad.size.height.dpToPx(context),
                    Gravity.CENTER
                )
                container.addView(ad.view)
            }
        } else throw AdNotFoundException(AdNetwork.Name.Mintegral, type, id)
    }

    /**
     * Keeps a loaded view together with the size it was initialized with, so fetchBanner sizes the
     * layout from the same dimensions.
     */
    data class MintegralBannerAd(
        val view: MBBannerView,
        val size: BannerSize
    )


}

/*
 * Handles a successful fetch. Each fetched ad takes one waiting request id, reports it ready, is
 * cached by ad id and, for a banner request with a size, has that size recorded. remainingCount
 * drops by one per ad, and whatever is left afterwards is failed.
 */
package app.billboard

import ir.tapsell.mediation.billboard.ad.load.AdRequest
import kotlin.jvm.internal.Ref

// Hands fetched ads to the pending requests; requests left without an ad are failed.
internal class FetchSuccessHandler(
    private val remainingCount: Ref.IntRef,
    private val pendingQueue: PendingRequests,
    private val loader: AdLoader,
    private val request: AdRequest,
) : (List<AdData>) -> Unit {
    override fun invoke(ads: List<AdData>) {
        for (ad in ads) {
            val adId = ad.adId
            val s = pendingQueue.queue.poll()
            // The ad is still cached and counted when no request id was waiting.
            if (s != null) {
                pendingQueue.callback.onMediationAdReady(s, adId)
            }
            val holder = loader.adHolder
            holder.adCache.put(ad.adId, ad)
            val banner = request as? AdRequest.Banner
            if (banner != null) {
                val size = banner.bannerSize
                if (size != null) {
                    holder.bannerAdSizeHolder.adStates.put(ad.adId, size)
                }
            }
            remainingCount.element--
        }
        // For example, 3 requested and 2 fetched leaves a count of 1, so one more id is polled and
        // failed with "No ad available".
        val count = remainingCount.element
        var i = 0
        while (i < count) {
            val s = pendingQueue.queue.poll()
            if (s != null) {
                pendingQueue.callback.onMediationFailed(s, "No ad available")
            }
            i++
        }
    }
}

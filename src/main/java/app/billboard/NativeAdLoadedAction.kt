package app.billboard

import ads.runtime.TaskExecutors
import app.adapter.AdListener
import app.banner.BannerViewHolder
import ir.tapsell.mediation.adapter.billboard.ad.BillboardNativeAdContent
import ir.tapsell.mediation.adapter.billboard.ad.BillboardNativeAdShowInfo

class NativeAdLoadedAction(
    private val state: NativeAdRouter,
    private val mediationAdId: String,
    private val adId: String,
    private val containerProvider: BannerViewHolder,
    private val listener: AdListener,
) : () -> Unit {

    override fun invoke() {
        val d1 = state.nativeAdShowCourier
        val container = containerProvider.getContainer()
        val registry = d1.requestRegistry
        // remove empties the cache entry, so a second call for this adId reports no ad found.
        val ad = registry.adCache.remove(adId)
        if (ad != null) {
            val finder = d1.elementFinder
            val page = ad.pages.firstOrNull()
            // Without a first page, no show info is stored, but the ad is still reported as
            // loaded.
            if (page != null) {
                val pageElements = page.elements
                val elements = finder.elements
                val title = ElementFinder.findElement("NATIVE_AD_TITLE", pageElements)?.text
                val description = ElementFinder.findElement("NATIVE_AD_DESCRIPTION", pageElements)?.text
                // A logo or media element only counts if it is a MediaElement; otherwise its url
                // stays null.
                val logo = pageElements.firstOrNull { it.tag == "NATIVE_AD_LOGO" } as? MediaElement
                val logoUrl = logo?.url
                val ctaText = ElementFinder.findElement("NATIVE_AD_CTA", pageElements)?.text
                val media = pageElements.firstOrNull { it.tag == "NATIVE_AD_MEDIA" } as? MediaElement
                val mediaUrl = media?.url
                val content = BillboardNativeAdContent(ad.adId, title, description, logoUrl, ctaText, mediaUrl)
                elements[ad.adId] = BillboardNativeAdShowInfo(mediationAdId, content)
            }
            d1.adLoader.onAdLoaded(adId, ad, container)
            d1.adTimer.cancel(adId)
            state.listenerNotifier.addAdTask(adId, listener)
            // The container is stored under mediationAdId, not adId, on the IO executor.
            TaskExecutors.executeIo(StoreValueAction(state, mediationAdId, containerProvider))
        } else {
            TaskExecutors.executeIo(NoAdFoundAction(listener))
        }
    }
}

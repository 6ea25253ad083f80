/*
 * Takes a loaded ad out of the cache and prepares it for native display. It builds text and media
 * content from the first page, registers the container, notifies state and listener, and stores
 * the container via the IO executor. An unknown id reports failure instead.
 */
package app.billboard

import ads.runtime.TaskExecutors
import app.adapter.AdapterListener
import app.banner.BannerViewHolder
import ir.tapsell.mediation.adapter.billboard.ad.BillboardNativeAdContent
import ir.tapsell.mediation.adapter.billboard.ad.BillboardNativeAdShowInfo

class NativeAdLoadedAction(
    private val state: NativeAdRouter,
    private val mediationAdId: String,
    private val adId: String,
    private val containerProvider: BannerViewHolder,
    private val listener: AdapterListener.Native,
) : () -> Unit {

    override fun invoke() {
        val d1 = state.nativeAdShowCourier
        val container = containerProvider.container
        val registry = d1.adsHolder
        // Because the entry is removed, a second call with the same adId goes to NoAdFoundAction.
        val ad = registry.adCache.remove(adId)
        if (ad != null) {
            val finder = d1.nativeAdResolver
            val page = ad.pages.firstOrNull()
            // An ad without pages gets no native content but is still registered and announced
            // below.
            if (page != null) {
                val pageElements = page.elements
                val elements = finder.elements
                val title = ElementFinder.findElement("NATIVE_AD_TITLE", pageElements)?.text
                val description = ElementFinder.findElement("NATIVE_AD_DESCRIPTION", pageElements)?.text
                // Logo and media use only the first element with the tag, and give a url only for
                // an image or video element.
                val logoUrl = mediaUrl(pageElements.firstOrNull { it.tag == "NATIVE_AD_LOGO" })
                val ctaText = ElementFinder.findElement("NATIVE_AD_CTA", pageElements)?.text
                val mediaUrl = mediaUrl(pageElements.firstOrNull { it.tag == "NATIVE_AD_MEDIA" })
                val content = BillboardNativeAdContent(ad.adId, title, description, logoUrl, ctaText, mediaUrl)
                elements[ad.adId] = BillboardNativeAdShowInfo(mediationAdId, content)
            }
            d1.onboardAdsHolder.registerContainer(adId, ad, container)
            d1.stateNotifier.showAdInit(adId)
            state.listenerNotifier.addAdTask(adId, listener)
            // The container is stored under mediationAdId, not adId, because that is the key
            // StoreValueAction receives.
            TaskExecutors.executeIo(StoreValueAction(state, mediationAdId, containerProvider))
        } else {
            TaskExecutors.executeIo(NoAdFoundAction(listener))
        }
    }
}

/** The url of an image or video element; null for any other element. */
private fun mediaUrl(element: BillboardElement?): String? = when (element) {
    is ImageElement -> element.url
    is VideoAd -> element.url
    else -> null
}

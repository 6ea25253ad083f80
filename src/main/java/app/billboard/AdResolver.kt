/*
 * Converts a served AdResponseModel into the AdData the billboard views draw, recursing from pages
 * to their elements and pause layouts and stamping every element with the response id.
 * createAdResponse is a member extension, so it is called with an AdResolver in scope.
 */
package app.billboard

import adtype.AdRequestCallback
import android.graphics.Color
import ir.tapsell.mediation.billboard.network.model.AdResponseModel
import ir.tapsell.mediation.billboard.network.model.ElementModel

/**
 * Colors the server sends as null fall back to black (text, tint, progress, shutter) or transparent.
 * Maps the serve API's model to the ad the views draw: AdResponseModel to AdData, PageModel to
 * AdPage, ElementModel to its element class. Reward pages are the pages whose tag is listed.
 */
class AdResolver {
    /**
     * With pages tagged a and b and rewardPages holding only b, the reward list holds that one
     * AdPage, the same object as in the full list; null callbacks become an empty list.
     */
    fun AdResponseModel.createAdResponse(type: AdRequestCallback): AdData {
        val adPages = ArrayList(pages.map { page -> page.toAdPage(id) })
        return AdData(id, type, adPages, adPages.filter { it.tag in rewardPages }, callbacks.orEmpty())
    }

    /**
     * A page without a pause layout gets null; pause elements are converted with the same element
     * mapping as page elements.
     */
    private fun AdResponseModel.PageModel.toAdPage(adId: String) = AdPage(
        tag, adId, ArrayList(elements.map { it.toElement(adId) }), backgroundColor.argb, dismissTime,
        pauseLayout?.let { layout ->
            PauseLayout(layout.elements.map { it.toElement(adId) }, layout.appearTime, layout.dismissTime, layout.windowDimLevel)
        },
        completeTime,
    )

    /**
     * As a when expression without else, it must cover every ElementModel type, so a new model
     * type fails to compile until it gets a branch. Constructors take tag and adId in different
     * orders (Button, DeviceBackButton and the WebView params put adId first); keep each order
     * when editing. A missing maxLines means no line limit, a missing contentScale means
     * FIT_CENTER, and a missing fill or font-padding flag means false.
     */
    private fun ElementModel.toElement(adId: String): BillboardElement = when (this) {
        is ElementModel.Button -> ButtonElement(
            adId, size, position, visibility, tag, appearTime, hideTime, mandatory, onClick, appearAnimations,
            text, textColor?.argb ?: Color.BLACK, textFontName, textSize, alignment, textMaxLines ?: Int.MAX_VALUE,
            backgroundColor?.argb ?: 0, removeFontPadding ?: false, textEllipsize, shape,
        )
        is ElementModel.DeviceBackButton -> DeviceBackButtonElement(
            adId, size, position, visibility, tag, appearTime, hideTime, mandatory, onClick,
        )
        is ElementModel.Icon -> IconElement(
            tag, adId, size, position, visibility, appearTime, hideTime, mandatory, onClick, appearAnimations,
            name, secondaryName, color?.argb ?: Color.BLACK, backgroundColor?.argb ?: 0, shape,
        )
        is ElementModel.Image -> ImageElement(
            tag, adId, size, position, visibility, appearTime, hideTime, mandatory, onClick, appearAnimations,
            url, contentScale ?: ContentScale.FIT_CENTER, shape, placeholder,
        )
        is ElementModel.Progress -> ProgressElement(
            tag, adId, size, position, visibility, appearTime, hideTime, mandatory, onClick,
            progressColor?.argb ?: Color.BLACK, trackColor?.argb ?: 0, indeterminate, horizontal, fill ?: false,
        )
        is ElementModel.Rectangle -> RectangleElement(
            tag, adId, size, position, visibility, appearTime, hideTime, mandatory, onClick, appearAnimations,
            backgroundColor?.argb ?: 0, shape,
        )
        is ElementModel.Video -> VideoAd(
            tag, adId, position, appearTime, visibility, hideTime, mandatory, onClick, appearAnimations,
            size, url, placeholder, shutterBackgroundColor?.argb ?: Color.BLACK, keepShutterOnVideoRender, keepContentOnPlayerReset,
        )
        is ElementModel.Webview -> WebViewElement(
            WebViewElementCommonParams(
                adId, tag, appearTime, hideTime, mandatory, onClick, size, position, visibility, appearAnimations,
            ),
            loadUrl, loadContent,
        )
    }
}

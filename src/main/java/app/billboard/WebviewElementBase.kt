/*
 * Base for webview billboard elements: it fixes the type to Webview and unpacks one shared
 * parameter bundle, passing hideTime where ImageElement passes time.
 */
package app.billboard

abstract class WebviewElementBase(params: WebViewElementCommonParams) :
        BillboardElement(
                ElementType.Webview,
                params.tag,
                params.adId,
                params.size,
                params.position,
                params.visibility,
                params.appearTime,
                params.hideTime,
                params.mandatory,
                params.onClick,
                params.appearAnimations
        )

/*
 * Pairs a web view bridge with a name, defaulting to BillboardJSInterface.
 */
package ir.tapsell.mediation.billboard

internal data class WebviewJSInterface(
    val provider: WebViewAdBridge,
    val name: String = "BillboardJSInterface"
)

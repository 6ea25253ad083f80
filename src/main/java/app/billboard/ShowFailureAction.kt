/*
 * Wraps the failure message in a TapsellException prefixed with "Webview ad show failure: " and
 * reports it through the element's onShowFailed.
 */
package app.billboard

import ir.tapsell.mediation.core.internal.TapsellException

public class ShowFailureAction(private val owner: WebViewElement) : (String) -> Unit {
    override fun invoke(it: String) {
        owner.onShowFailed(
            TapsellException(
                "Webview ad show failure: " + it
            )
        )
    }
}

/*
 * When a web view controller is attached, asks the page to run toggleMuteState; otherwise it does
 * nothing.
 */
package app.billboard

public class MuteToggleAction(private val owner: WebViewElement) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        if (owner.webViewController != null) {
            owner.webViewController!!.callFunction("toggleMuteState")
        }
    }
}

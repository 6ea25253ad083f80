/*
 * Hides the controller's bridge view and invalidates it. It does nothing when bridge is null.
 */
package app.billboard

import android.view.View

internal class HideViewAction(private val owner: WebViewController) : () -> Unit {

    override operator fun invoke() {
        owner.bridge?.visibility = View.GONE
        owner.bridge?.invalidate()
    }
}

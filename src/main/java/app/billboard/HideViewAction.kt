package app.billboard

import android.view.View

internal class HideViewAction(private val owner: WebViewController) : () -> Unit {

    override operator fun invoke() {
        // GONE also removes the layout space; nothing happens when the owner has no view.
        owner.view?.visibility = View.GONE
        owner.view?.invalidate()
    }
}

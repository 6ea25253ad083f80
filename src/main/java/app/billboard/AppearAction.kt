/*
 * Sets an element's phase to APPEARED, then shows its view only if canShow passes for the context.
 */
package app.billboard

import android.content.Context
import android.view.View

class AppearAction(val element: BillboardElement, val context: Context) : () -> Unit {

    override fun invoke() {
        element.run {
            setAppearanceState(ElementPhase.APPEARED)
            if (canShow(context)) {
                view?.visibility = View.VISIBLE
            }
        }
    }
}

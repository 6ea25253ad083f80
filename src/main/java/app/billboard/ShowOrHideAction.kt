/*
 * Depending on keepShutterOnVideoRender, either brings the content frame in front of the shutter,
 * leaving the shutter in place, or makes the shutter invisible.
 */
package app.billboard

import android.view.View

class ShowOrHideAction(private val owner: PlayerView) : () -> Unit {
    override fun invoke() {
        val shouldHide = owner.keepShutterOnVideoRender
        if (shouldHide) {
            owner.contentFrame.bringToFront()
        } else {
            owner.shutter.visibility = View.INVISIBLE
        }
    }
}

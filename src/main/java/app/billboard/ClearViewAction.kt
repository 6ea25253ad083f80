/*
 * Callable that removes every child view from the captured frame.
 */
package app.billboard

import app.banner.AttributedFrame

class ClearViewAction(
    private val container: AttributedFrame,
) : () -> Unit {
    override fun invoke() {
        container.removeAllViews()
    }
}

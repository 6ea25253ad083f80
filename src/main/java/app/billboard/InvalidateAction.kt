/*
 * Callable that makes the captured PulseDrawable redraw through invalidateSelf.
 */
package app.billboard

class InvalidateAction(
    private val drawable: PulseDrawable,
) : () -> Unit {
    override fun invoke() {
        drawable.invalidateSelf()
    }
}

/*
 * Asks the wrapped progress arc drawable to redraw itself when invoked.
 */
package app.billboard

internal class InvalidateAction2(private val drawable: ProgressArcDrawable) : () -> Unit {
    override fun invoke() = drawable.invalidateSelf()
}

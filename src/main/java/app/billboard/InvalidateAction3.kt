/*
 * Asks the progress arc drawable to redraw itself when invoked.
 */
package app.billboard

internal class InvalidateAction3(private val drawable: ProgressArcDrawable) : () -> Unit {
    override fun invoke() {
        drawable.invalidateSelf()
    }

}

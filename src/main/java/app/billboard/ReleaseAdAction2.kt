/*
 * Function object that, when invoked, clears the foreground of the PlayerView it holds.
 */
package app.billboard

class ReleaseAdAction2(private val target: PlayerView) : Function0<Unit> {
    override fun invoke() {
        target.clearForeground()
    }
}

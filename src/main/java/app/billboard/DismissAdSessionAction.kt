/*
 * Marks the session's end tracker as initialized when invoked.
 */
package app.billboard

class DismissAdSessionAction(private val session: ExoPlayerController) : () -> Unit {

    override fun invoke() {
        session.endTracker.markInitialized()
    }

}

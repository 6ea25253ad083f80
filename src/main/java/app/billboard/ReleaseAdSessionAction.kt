/*
 * Marks the session's pause tracker as initialized when invoked.
 */
package app.billboard

class ReleaseAdSessionAction(private val session: ExoPlayerController) : () -> Unit {

    override fun invoke() {
        session.pauseTracker.markInitialized()
    }

}

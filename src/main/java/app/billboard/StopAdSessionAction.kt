/*
 * Marks the session's start tracker as initialized when invoked.
 */
package app.billboard

class StopAdSessionAction(private val session: ExoPlayerController) : () -> Unit {

    override fun invoke() {
        session.startTracker.markInitialized()
    }

}

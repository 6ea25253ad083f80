/*
 * Registers a callback on the ad player's start tracker, and does nothing when the ad has no
 * player.
 */
package app.billboard


class AttachTimingCallbackForAdAction(
    private val adHost: VideoAd,
    private val callback: () -> Unit
) : () -> Unit {

    override fun invoke() {
        adHost.player?.also { t ->
            t.startTracker.whenInitialized(callback)
        }
    }

}

package app.billboard

import ir.tapsell.mediation.billboard.ad.draw.timing.VideoCompleteAction

class AttachTimingCallbackAction(
        private val adHost: VideoAd,
    private val callback: VideoCompleteAction
) : () -> Unit {

    override fun invoke() {
        // Without a player, nothing is attached and the call does nothing.
        adHost.player?.also { t ->
            t.pauseTracker.addCallback(callback)
        }
    }

}

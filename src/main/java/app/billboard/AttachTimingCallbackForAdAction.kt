package app.billboard

import ir.tapsell.mediation.billboard.ad.draw.timing.VideoCompleteAction

class AttachTimingCallbackForAdAction(
    private val adHost: VideoAd,
    private val callback: VideoCompleteAction
) : () -> Unit {

    override fun invoke() {
        // Attaches to the start tracker; without a player nothing is attached.
        adHost.player?.also { t ->
            t.startTracker.addCallback(callback)
        }
    }

}

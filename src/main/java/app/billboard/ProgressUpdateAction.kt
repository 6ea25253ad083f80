package app.billboard

import ir.tapsell.mediation.billboard.utils.media.Player

/**
 * Sends each playback position of the video to its ad's progress listeners (timerQueue), which
 * drive countdowns and progress elements.
 */
class ProgressUpdateAction(private val element: VideoAd) : (Player.Position) -> Unit {
    override fun invoke(position: Player.Position) {
        element.adStateNotifier.timerQueue.emit(ProgressInfo(element.adId, position))
    }
}

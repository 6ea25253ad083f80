/*
 * Wraps a VideoAd so that a player error callback can be passed as a function object that forwards
 * the exception to onPlaybackError.
 */
package app.billboard

import ir.tapsell.mediation.billboard.utils.media.Player

class PlaybackErrorAction(private val controller: VideoAd) : Function1<Player.PlaybackException, Unit> {
    override fun invoke(exception: Player.PlaybackException) {
        controller.onPlaybackError(exception)
    }
}

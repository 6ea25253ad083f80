/*
 * Groups one playback session's player and listeners with a fresh random UUID and its own
 * ProgressScheduler. The UUID keys the session's progress tasks and paused tasks.
 */
package app.billboard

import androidx.media3.common.Player
import app.util.RandomStrings
import ir.tapsell.mediation.billboard.utils.media.Player.VideoListeners

class PlayerSession(player: Player, listeners: VideoListeners) {
    val player: Player
    val sessionId: String
    val progress: ProgressScheduler
    val listeners: VideoListeners

    init {
        this.player = player
        this.sessionId = RandomStrings.randomUuid()
        this.progress = ProgressScheduler()
        this.listeners = listeners
    }
}

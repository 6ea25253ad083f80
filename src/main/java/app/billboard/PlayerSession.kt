package app.billboard

import androidx.media3.common.Player
import app.util.RandomStrings

/**
 * Each session gets a fresh random UUID, which keys its tasks in progress.
 */
class PlayerSession(player: Player, listeners: VideoListeners) {
    val player: Player
    val sessionId: String
    val progress: TaskScheduler
    val listeners: VideoListeners

    init {
        this.player = player
        this.sessionId = RandomStrings.instance.randomUuid()
        this.progress = TaskScheduler()
        this.listeners = listeners
    }
}

package app.billboard

import ir.tapsell.mediation.billboard.utils.media.Player.PlayerCommand

/**
 * Toggles mute. isMuted holds the volume saved at mute time, and null means not muted.
 */
class VolumeRestoreAction(private val player: VideoAd) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        player.player?.run {
            val savedVolume = isMuted
            // Restore the saved volume, then clear the saved
            // value so the next call mutes again.
            if (savedVolume != null) {
                this.player.volume = savedVolume.toFloat()
                isMuted = null
            } else {
                // Save the current volume before silencing, or 0.5 when volume cannot be read.
                isMuted = if (isCommandAvailable(PlayerCommand.GET_VOLUME))
                    this.player.volume
                else 0.5f
                this.player.volume = 0f
            }
        }
    }
}

package app.billboard

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import app.util.Clock
import ir.tapsell.mediation.core.internal.TapsellException

class PlayerEventListener(
    private val player: ExoPlayerController
) : Player.Listener {

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        // The stored state follows playWhenReady. Listeners are notified on every callback, even
        // when the state is unchanged.
        player.state =
            if (playWhenReady)
                PlaybackState.READY_PLAYING
            else
                PlaybackState.READY_PAUSED

        player.listeners.stateListeners.forEach {
            it.invoke(player.state)
        }

        ExoPlayerController.updateProgress(player)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // The Media3 integer is mapped to an enum by ref, and an unknown value throws
        // TapsellException.
        val playbackState = PlaybackState.entries
            .find { it.ref == playbackState }
            ?: throw TapsellException("Invalid player playback state reference was received: $playbackState")

        // The quarter, half and three-quarter marks are scheduled from the duration. A 60000 ms
        // video gets marks at 15000, 30000 and 45000 ms.
        if (playbackState == PlaybackState.READY) {
            player.player.apply {
                duration.let {
                    ExoPlayerController.scheduleMessage(
                        this,
                        PositionTrigger(
                            Clock.millis(it / 4),
                            QuarterProgressAction(player)
                        )
                    )
                    ExoPlayerController.scheduleMessage(
                        this,
                        PositionTrigger(
                            Clock.millis(it / 2),
                            HalfProgressAction(player)
                        )
                    )
                    ExoPlayerController.scheduleMessage(
                        this,
                        PositionTrigger(
                            Clock.millis(it * 3 / 4),
                            ThreeQuarterProgressAction(player)
                        )
                    )
                }
            }
        }

        // READY is already tracked as READY_PAUSED or READY_PLAYING
        if (
            playbackState == PlaybackState.READY
            &&
            (player.state == PlaybackState.READY_PAUSED
                    || player.state == PlaybackState.READY_PLAYING)
        ) {
            // Only progress is refreshed here; the stored state and the state listeners are left
            // untouched.
            ExoPlayerController.updateProgress(player)
            return
        }

        player.state = playbackState
        player.listeners.stateListeners.forEach {
            it.invoke(player.state)
        }

        if (player.state == PlaybackState.ENDED) {
            // End listeners run before the player is released, so they can still use it.
            player.listeners.endListeners.forEach {
                it.invoke()
            }

            player.player.release()
        }

        ExoPlayerController.updateProgress(player)
    }

    override fun onPlayerError(error: PlaybackException) {
        player.listeners.errorListeners.forEach {
            // The Media3 error is wrapped in the billboard Player.PlaybackException before it is
            // dispatched.
            it.invoke(ir.tapsell.mediation.billboard.utils.media.Player.PlaybackException(error))
        }
    }

    override fun onRenderedFirstFrame() {
        player.listeners.firstFrameListeners.forEach {
            it.invoke()
        }
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        player.listeners.videoSizeListeners.forEach {
            it.invoke(videoSize)
        }
    }

}

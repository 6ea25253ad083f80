/*
 * Translates ExoPlayer callbacks into the controller's PlaybackState and fans them out to the
 * controller's listener lists. Changes to playWhenReady map to READY_PLAYING or READY_PAUSED.
 * Playback-state changes are matched by each state's ref, and plain READY is folded into one of
 * those two substates. ENDED fires the completion listeners, marks the complete tracker and
 * releases the player. Error, first-frame and size callbacks are forwarded, with errors wrapped,
 * and progress is refreshed after each state update.
 */
package app.billboard

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import app.util.Clock
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.billboard.utils.media.Player.PlaybackState
import ir.tapsell.mediation.billboard.utils.media.Player.PositionTrigger

class PlayerEventListener(
    private val player: ExoPlayerController
) : Player.Listener {

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        // The state is set from playWhenReady alone, whatever the underlying playback state is at
        // that moment.
        player.state =
            if (playWhenReady)
                PlaybackState.READY_PLAYING
            else
                PlaybackState.READY_PAUSED

        // State listeners are told before progress is refreshed.
        player.listeners.stateChange.forEach {
            it.invoke(player.state)
        }

        ExoPlayerController.updateProgress(player)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // The shadowing val replaces the raw int; an int with no matching ref throws
        // TapsellException.
        val playbackState = PlaybackState.entries
            .find { it.ref == playbackState }
            ?: throw TapsellException("Invalid player playback state reference was received: $playbackState")

        // This runs on every READY report and schedules messages at a quarter, half and three
        // quarters of the duration; with a 20000 ms duration they fire at 5000, 10000 and 15000
        // ms.
        if (playbackState == PlaybackState.READY) {
            player.player.apply {
                duration.let {
                    // Quarter stops the ad session, half releases it and three quarters dismisses
                    // it.
                    ExoPlayerController.scheduleMessage(
                        this,
                        PositionTrigger(
                            Clock.millis(it / 4),
                            StopAdSessionAction(player)
                        )
                    )
                    ExoPlayerController.scheduleMessage(
                        this,
                        PositionTrigger(
                            Clock.millis(it / 2),
                            ReleaseAdSessionAction(player)
                        )
                    )
                    ExoPlayerController.scheduleMessage(
                        this,
                        PositionTrigger(
                            Clock.millis(it * 3 / 4),
                            DismissAdSessionAction(player)
                        )
                    )
                }
            }
        }

        // READY after buffering (or before play) goes back to READY_PLAYING or READY_PAUSED, after
        // playWhenReady, so pause and resume keep working.
        if (playbackState == PlaybackState.READY && player.state != PlaybackState.READY_PAUSED &&
            player.state != PlaybackState.READY_PLAYING) {
            // Reusing onPlayWhenReadyChanged sets the substate, notifies listeners and refreshes
            // progress, so the return skips the generic path below.
            onPlayWhenReadyChanged(player.player.playWhenReady, Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST)
            return
        }

        // READY is already tracked as READY_PAUSED or READY_PLAYING
        if (
            playbackState == PlaybackState.READY
            &&
            (player.state == PlaybackState.READY_PAUSED
                    || player.state == PlaybackState.READY_PLAYING)
        ) {
            // The state is already one of the READY substates, so listeners are not notified again
            // and only progress is refreshed.
            ExoPlayerController.updateProgress(player)
            return
        }

        // The state is never READY here, since both READY cases returned above.
        player.state = playbackState
        player.listeners.stateChange.forEach {
            it.invoke(player.state)
        }

        if (player.state == PlaybackState.ENDED) {
            player.listeners.completion.forEach {
                it.invoke()
            }

            // Completion listeners run before the tracker is marked and the player is released, so
            // they still see a live player.
            player.completeTracker.markInitialized()
            player.player.release()
        }

        ExoPlayerController.updateProgress(player)
    }

    /**
     * Each exception listener receives the media3 error wrapped in the billboard
     * Player.PlaybackException; the tracked state is not changed.
     */
    override fun onPlayerError(error: PlaybackException) {
        player.listeners.exception.forEach {
            it.invoke(ir.tapsell.mediation.billboard.utils.media.Player.PlaybackException(error))
        }
    }

    override fun onRenderedFirstFrame() {
        player.listeners.firstFrameRender.forEach {
            it.invoke()
        }
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        player.listeners.sizeChange.forEach {
            it.invoke(videoSize)
        }
    }

}

/*
 * Billboard ad element that plays the video at url inside a BillboardPlayerView, which holds a
 * Player wrapping an ExoPlayer. createVideoView, reached directly or through createView and start,
 * builds the view and player, stores the view in videoView and opens readyGate. The playback
 * methods reach the player through getPlayer and do nothing while videoView is null, except
 * showWithCallback, which reports a failure. showWithCallback loads and plays the media, the other
 * overrides pause, resume, toggle mute or stop playback depending on player state and command
 * availability, and detach releases the player and drops the view.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.media3.common.MediaItem
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.animation.AnimationHelper
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.MediaSize
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.utils.media.Player
import logging.Logger2
import ads.runtime.MediationRegistry
import app.util.ReadyGate

internal class VideoElement(
    tag: String,
    adId: String,
    position: Position,
    appearTime: TriggerTime,
    visibility: Visibility,
    time: TriggerTime,
    mandatory: Boolean,
    onClick: OnClick,
    appearAnimations: List<Animation>,
    override val size: MediaSize,
    val url: String,
    val shutterBackgroundColor: Int,
    val keepShutterOnVideoRender: Boolean,
    val keepContentOnPlayerReset: Boolean
) : AdElement(
    AdElement.ElementType.Video,
    tag,
    adId,
    size,
    position,
    visibility,
    appearTime,
    time,
    mandatory,
    onClick,
    appearAnimations
) {

    /**
     * Set by createVideoView and cleared by detach; it carries the Player, so getPlayer and every
     * playback method depend on it being non-null.
     */
    var videoView: BillboardPlayerView? = null
    /**
     * Opened by createVideoView once a view and player exist.
     */
    val readyGate = ReadyGate()

    /**
     * Construction throws TapsellException when the chain yields null, for example when no
     * billboard component is registered.
     */
    init {
        // Registers this element with the billboard component
        MediationRegistry.instance.getComponent(Billboard::class.java)?.getElementRegistry()?.addElement(this)
            ?: throw TapsellException("Unable to find billboard component in video element")
    }

    /**
     * Pauses playback: only while the player reports READY_PLAYING does anything happen, clearing
     * playWhenReady when PLAY_PAUSE is available and logging a warning otherwise.
     */
    override fun prepare() {
        getPlayer()?.let { player ->
            val playerState = player.state
            if (playerState == Player.PlayerState.READY_PLAYING) {
                if (playerState != Player.PlayerState.READY_PLAYING) {
                    Logger2.info(
                        "Billboard",
                        "Player",
                        "Pause method was called with an invalid state",
                        "State" to playerState.name
                    )
                } else if (player.isCommandAvailable(Player.PlayerCommand.PLAY_PAUSE)) {
                    player.exoPlayer.setPlayWhenReady(false)
                } else {
                    Logger2.warn(
                        "Billboard",
                        "Player",
                        "Pause method was called with an invalid state; command ${Player.PlayerCommand.PLAY_PAUSE} not available.",
                        "State" to player.state.name
                    )
                }
            }
        }
    }

    /**
     * A new video view is added only when the current view is not already a BillboardPlayerView
     * and is a FrameLayout; any other view is left as it is.
     */
    override fun start(context: Context) {
        when (val view = view) {
            !is BillboardPlayerView -> {
                (view as? FrameLayout)?.also { container ->
                    container.addView(createVideoView(context))
                }
            }
        }
    }

    /**
     * Applies the resize mode for the current orientation: a landscape device uses size.landscape,
     * while portrait or an undefined orientation uses size.portrait.
     */
    override fun layout(context: Context, constraintSet: ConstraintSet) {
        videoView?.let {
            val mediaSize = when (context.resources.configuration.orientation) {
                Configuration.ORIENTATION_LANDSCAPE -> size.landscape
                else -> size.portrait
            }
            it.setResizeMode(mediaSize.resizeMode)
        }
    }

    override fun showWithCallback(context: Context, onAppeared: AppearCallback) {
        // With no player, failure goes through onShowFailure and onAppeared is never called.
        getPlayer()?.let { player ->
            val prepareCommand = Player.PlayerCommand.PREPARE
            // PREPARE must be available before media is set; otherwise a warning is logged and
            // nothing is loaded or played.
            if (!player.isCommandAvailable(prepareCommand)) {
                Logger2.warn(
                    "Billboard",
                    "Player",
                    "Play method was called with an invalid state; command $prepareCommand not available.",
                    "State" to player.state.name
                )
            } else {
                // The media item is set and prepared before play, so the player has a source when
                // play is requested.
                player.exoPlayer.setMediaItem(MediaItem.fromUri(url))
                player.exoPlayer.prepare()
                val playCommand = Player.PlayerCommand.PLAY_PAUSE
                if (!player.isCommandAvailable(playCommand)) {
                    Logger2.warn(
                        "Billboard",
                        "Player",
                        "Play method was called with an invalid state; command $playCommand not available.",
                        "State" to player.state.name
                    )
                } else {
                    player.exoPlayer.play()
                }
            }
            // Runs whenever a player exists, even if loading or playing was skipped above, and
            // always comes before the appear animations.
            onAppeared.invoke()
            videoView?.also { videoView -> AnimationHelper.animate(videoView, animations) }
        } ?: onShowFailure(TapsellException("Player not created on appear call."))
    }

    override fun createView(context: Context): View {
        return createVideoView(context)
    }

    /**
     * Resumes playback: only in READY_PAUSED with PLAY_PAUSE available is playWhenReady set back
     * to true; other states are logged at info level.
     */
    override fun stop() {
        getPlayer()
            ?.also { player ->
                val playerState = player.state
                if (playerState != Player.PlayerState.READY_PAUSED) {
                    Logger2.info(
                        "Billboard",
                        "Player",
                        "Resume method was called with an invalid state",
                        "State" to playerState.name
                    )
                } else if (player.isCommandAvailable(Player.PlayerCommand.PLAY_PAUSE)) {
                    player.exoPlayer.setPlayWhenReady(true)
                } else {
                    Logger2.warn(
                        "Billboard",
                        "Player",
                        "Resume method was called with an invalid state; command ${Player.PlayerCommand.PLAY_PAUSE} not available.",
                        "State" to player.state.name
                    )
                }
            }
    }

    /**
     * Each call flips mute. Unmuting restores the saved volume.
     */
    override fun resume() {
        getPlayer()?.also { player ->
            // Toggles mute: restores the volume if a saved one exists, otherwise saves it and mutes
            player.savedVolume?.also {
                player.exoPlayer.setVolume(it)
                player.savedVolume = null
            } ?: kotlin.run {
                // If the volume cannot be read, 0.5 is saved, so the next call unmutes to half
                // volume. For example, at 0.8 one call saves 0.8 and sets 0, and the next call
                // restores 0.8 and clears the saved value.
                player.savedVolume =
                    when (player.isCommandAvailable(Player.PlayerCommand.GET_VOLUME)) {
                        true -> player.exoPlayer.getVolume()
                        else -> 0.5f
                    }
                player.exoPlayer.setVolume(0.0f)
            }
        }
    }

    /**
     * Stops the ExoPlayer outright instead of clearing playWhenReady as prepare does.
     */
    override fun pause() {
        getPlayer()
            ?.also {
                it.exoPlayer.stop()
            }
    }

    /**
     * Releases the player first, then drops the view, so later getPlayer calls return null and the
     * playback methods do nothing.
     */
    override fun detach() {
        getPlayer()?.also { it.exoPlayer.release() }
        videoView = null
    }

    /**
     * Each call builds a fresh view and Player and replaces videoView, so the previous player can
     * no longer be reached through getPlayer.
     */
    fun createVideoView(context: Context): BillboardPlayerView {
        return BillboardPlayerView(context)
            .apply {
                val playbackExceptionForwarder = PlaybackExceptionForwarder(this@VideoElement)
                val progressUpdateForwarder = ProgressUpdateForwarder(this@VideoElement)
                // Only the last two listener slots are filled, forwarding progress updates and
                // playback errors back to this element.
                player = Player(
                    context,
                    listOf(Player.VideoFormat.MP4),
                    Player.VideoListeners(
                        ArrayList(),
                        ArrayList(),
                        ArrayList(),
                        ArrayList(),
                        ArrayList(),
                        ArrayList(),
                        ArrayList(),
                        arrayListOf(progressUpdateForwarder),
                        arrayListOf(playbackExceptionForwarder)
                    ),
                    ArrayList(),
                    true
                )
                // Shutter and reset options are copied from the element before the view is stored.
                this.keepContentOnPlayerReset = this@VideoElement.keepContentOnPlayerReset
                this.keepShutterOnVideoRender = this@VideoElement.keepShutterOnVideoRender
                this.setShutterBackgroundColor(this@VideoElement.shutterBackgroundColor)
                // Assigned before markReady, so anything waiting on the gate finds the new view
                // and player.
                this@VideoElement.videoView = this
                this@VideoElement.readyGate.markReady()
            }
    }

    /**
     * Returns null before any view is created and after detach.
     */
    fun getPlayer(): Player? {
        return videoView?.player
    }
}

/*
 * Wraps an ExoPlayer that is built with just one video renderer and one audio renderer. Each
 * PositionTrigger is registered as a player message that fires on the main looper when playback
 * reaches its position. Progress ticks are tied to a lazily created PlayerSession and are started,
 * paused or cancelled through updateProgress according to state. The three OnceRunner trackers are
 * filled from the quarter, half and threeQuarter listener lists.
 */
package app.billboard

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.RenderersFactory
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.MediaCodecAudioRenderer
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.metadata.MetadataOutput
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.text.TextOutput
import androidx.media3.exoplayer.util.EventLogger
import androidx.media3.exoplayer.video.MediaCodecVideoRenderer
import androidx.media3.exoplayer.video.VideoRendererEventListener
import ads.runtime.DebugFlags
import logging.Logger2
import ir.tapsell.mediation.billboard.utils.media.Player.PlaybackState
import ir.tapsell.mediation.billboard.utils.media.Player.PlayerCommand
import ir.tapsell.mediation.billboard.utils.media.Player.PositionTrigger
import ir.tapsell.mediation.billboard.utils.media.Player.VideoListeners
import app.util.OnceRunner
import app.util.Clock
import java.util.ArrayList

class ExoPlayerController(
    context: Context, listeners: VideoListeners, triggers: ArrayList<PositionTrigger>
) {
    private val context: Context
    /**
     * Starts at IDLE; updateProgress branches on this value.
     */
    var state = PlaybackState.IDLE
    val player: ExoPlayer
    var isMuted: Float? = null
    val listeners: VideoListeners
    val startTracker: OnceRunner
    val pauseTracker: OnceRunner
    val endTracker: OnceRunner
    /**
     * Lazy, so the PlayerSession, with its random session id and its own ProgressScheduler, is
     * created on the first updateProgress call that reaches a handled state.
     */
    val progressValue: Lazy<PlayerSession>

    /** Fired when playback ends (the video's Complete position). */
    val completeTracker = OnceRunner()

    companion object {
        // Maps the current state to a progress action. While playing, a tick runs on a 500 ms
        // period. On pause, the pending tick is cancelled and the time left before it would have
        // run is kept. When playback ends, the tick is cancelled. Any other state only logs a
        // warning.
        fun updateProgress(controller: ExoPlayerController) {
            when (controller.state) {
                PlaybackState.READY_PLAYING -> {
                    with(controller.progressValue.value) {
                        progress.scheduleTick(sessionId, Clock.millis(500), player, listeners)
                    }
                }
                PlaybackState.READY_PAUSED -> {
                    with(controller.progressValue.value) {
                        val task = progress.cancel(sessionId)
                        // Remaining time is triggerTime plus delay minus now: a tick queued at
                        // 1000 ms with a 500 ms delay and paused at 1200 ms keeps 300 ms. If no
                        // task was queued, nothing is stored.
                        if (task != null) {
                            // Keep the time left until the next run so it can be resumed later
                            progress.pausedTasks[sessionId] =
                                PausedTask(task.todo, task.triggerTime.plus(task.delay).minus(Clock.now()))
                        }
                    }
                }
                PlaybackState.ENDED -> {
                    with(controller.progressValue.value) {
                        progress.cancel(sessionId)
                    }
                }
                else -> {
                    Logger2.warn(
                        LogTags.tag, LogTags.updateTag, "update progress state called with an invalid state",
                        Pair("State", controller.state.name)
                    )
                }
            }
        }

        fun runTrigger(trigger: PositionTrigger, messageType: Int, message: Any?) {
            trigger.callback()
        }

        // The returned array holds exactly one MediaCodec video renderer and one MediaCodec audio
        // renderer, both built on the controller's context and posting events through the player's
        // handler.
        private fun createRenderers(
            controller: ExoPlayerController,
            handler: Handler,
            videoRendererEventListener: VideoRendererEventListener,
            audioRendererEventListener: AudioRendererEventListener,
            textOutput: TextOutput,
            metadataOutput: MetadataOutput
        ): Array<Renderer> {
            val buildAudioRenderers: Array<Renderer> = arrayOf(
                MediaCodecVideoRenderer(
                    controller.context,
                    MediaCodecSelector.DEFAULT,
                    0,
                    handler,
                    videoRendererEventListener,
                    0
                ), MediaCodecAudioRenderer(
                    controller.context, MediaCodecSelector.DEFAULT, handler, audioRendererEventListener
                )
            )

            return buildAudioRenderers
        }


        // Because deleteAfterDelivery is false, the message is kept after delivery and fires again
        // whenever playback reaches the position again, for example after a seek back.
        fun scheduleMessage(player: ExoPlayer, it: PositionTrigger) {
            player.createMessage { messageType, message -> runTrigger(it, messageType, message) }
                .setLooper(Looper.getMainLooper())
                .setPosition(it.position.toMillis()).setDeleteAfterDelivery(false).send()
        }
    }

    init {
        this.context = context
        this.listeners = listeners

        val renderFactory = RenderersFactory { handler, videoRendererEventListener, audioRendererEventListener, textOutput, metadataOutput ->
            createRenderers(
                this,
                handler,
                videoRendererEventListener,
                audioRendererEventListener,
                textOutput,
                metadataOutput
            )
        }

        // The custom renderers factory replaces the default set with the two renderers built by
        // createRenderers.
        this.player = ExoPlayer.Builder(context)
            .setRenderersFactory(renderFactory)
            .setMediaSourceFactory(DefaultMediaSourceFactory(context)).build()
        // EventLogger output is attached only in debug builds.
        if (DebugFlags.isDebugBuild()) {
            this.player.addAnalyticsListener(EventLogger())
        }

        // All trigger messages are registered right after the player is built, before any media is
        // set.
        triggers.forEach { ExoPlayerController.scheduleMessage(this.player, it) }
        // PlayerSnapshotProvider(this) is the initializer that produces the PlayerSession on first
        // access.
        this.progressValue = lazy(PlayerSnapshotProvider(this))
        this.player.addListener(PlayerEventListener(this))

        this.startTracker = OnceRunner()
        // startTracker receives the quarter listeners, pauseTracker the half listeners and
        // endTracker the threeQuarter listeners.
        for (listenerPair in this.listeners.quarter) {
            this.startTracker.whenInitialized(listenerPair)
        }
        this.pauseTracker = OnceRunner()
        for (listenerPair in this.listeners.half) {
            this.pauseTracker.whenInitialized(listenerPair)
        }
        this.endTracker = OnceRunner()
        for (listenerPair in this.listeners.threeQuarter) {
            this.endTracker.whenInitialized(listenerPair)
        }

    }

    /**
     * Translates the wrapper command to its ExoPlayer command through ref and asks the player.
     */
    fun isCommandAvailable(command: PlayerCommand): Boolean {
        return player.isCommandAvailable(command.ref)
    }
}

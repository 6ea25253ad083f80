/*
 * Wraps a Media3 ExoPlayer for billboard video, rendering only video and audio and reading media
 * with extractors for the container formats passed in. Construction builds the player and
 * schedules the caller's position triggers. It then attaches one listener and copies the quarter,
 * half and three-quarter callbacks into lists. The listener turns library playback states into the
 * wrapper's PlaybackState, kept in one shared field, and reports each change to VideoListeners. It
 * also starts or stops a 500 ms main-thread progress tick through updateProgress, schedules
 * milestone messages on the first READY and, on ENDED, fires completion and may release the
 * player.
 */
package ir.tapsell.mediation.billboard.utils.media

import app.util.Duration
import app.util.Clock
import ads.runtime.DebugFlags
import logging.Logger2
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.media3.common.Player as Media3Player
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.MediaCodecAudioRenderer
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.metadata.MetadataOutput
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.text.TextOutput
import androidx.media3.exoplayer.util.EventLogger
import androidx.media3.exoplayer.video.MediaCodecVideoRenderer
import androidx.media3.exoplayer.video.VideoRendererEventListener
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.mp4.Mp4Extractor
import ir.tapsell.mediation.core.internal.TapsellException

/**
 * releaseOnEnded decides whether the player is released right after the completion callbacks run;
 * after that, exoPlayer refers to a released player.
 */
class Player(
    private val context: Context,
    supportedContainerFormat: List<ContainerFormat>,
    private val listeners: VideoListeners,
    triggers: ArrayList<PositionTrigger>,
    private val releaseOnEnded: Boolean
) {
    private var volume : Float? = null
    /**
     * Starts at IDLE; written by both the playback-state and play-when-ready callbacks, and read
     * by updateProgress and isReady.
     */
    private var state : PlaybackState = PlaybackState.IDLE
    /**
     * Filled by registerListeners and read only when the matching milestone message is delivered.
     */
    private val quarterEvents = mutableListOf<() -> Unit>()
    private val halfEvents = mutableListOf<() -> Unit>()
    private val threeQuarterEvents = mutableListOf<() -> Unit>()
    /**
     * Set on the first READY so milestones are scheduled once, even though READY recurs after
     * buffering or seeking.
     */
    private var milestonesScheduled = false

    /**
     * Built during property initialization, so renderers, extractors and caller triggers are wired
     * in before init attaches any listener.
     */
    val exoPlayer = ExoPlayer
        .Builder(context)
        .setRenderersFactory(this::createRenderers)
        .setMediaSourceFactory(
            DefaultMediaSourceFactory(
                context,
                ExtractorsFactory {
                    // Each call maps every supported format to a new extractor instance, so no
                    // extractor is shared between media sources.
                    supportedContainerFormat.map { createExtractor(it) }.toTypedArray()
                }
            )
        )
        .build().apply {
            // The event logger is attached only in debug builds.
            if (DebugFlags.isDebugBuild()) addAnalyticsListener(EventLogger())
            Player.scheduleAll(this, triggers)
        }
    /**
     * Posts to the main looper, so progress listeners run on the main thread.
     */
    private val progressHandler = Handler(Looper.getMainLooper())
    private val progressTick: Runnable = Runnable {
        listeners.progressChange.forEach { it(Position(exoPlayer.currentPosition, exoPlayer.duration)) }
        // Reposting itself keeps the tick running until updateProgress removes it.
        progressHandler.postDelayed(progressTick, 500)
    }

    /**
     * Runs after the property initializers above, so exoPlayer and progressHandler already exist
     * here.
     */
    init {
        addPlayerListener()
        registerListeners()
    }

    /**
     * Passes the library constant held in ref to the player's own check.
     */
    fun isCommandAvailable(command: PlayerCommand): Boolean = exoPlayer.isCommandAvailable(command.ref)

    /**
     * The when is exhaustive over the enum, so a new ContainerFormat entry fails compilation until
     * it gets an extractor here.
     */
    private fun createExtractor(format: ContainerFormat): Extractor = when (format) {
        ContainerFormat.MP4 -> Mp4Extractor()
    }

    /**
     * Creates the video and audio renderers of the player
     */
    private fun createRenderers(
        handler: Handler,
        videoListener: VideoRendererEventListener,
        audioListener: AudioRendererEventListener,
        textListener: TextOutput,
        metaDataListener: MetadataOutput
    ): Array<Renderer> = arrayOf(
        MediaCodecVideoRenderer(
            context,
            MediaCodecSelector.DEFAULT,
            0L,
            handler,
            videoListener,
            0
        ),
        MediaCodecAudioRenderer(
            context,
            MediaCodecSelector.DEFAULT,
            handler,
            audioListener
        )
    )

    private fun addPlayerListener() {
        exoPlayer.addListener(object : Media3Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                // An int that matches no entry throws TapsellException from inside the listener
                // callback.
                val state = PlaybackState.values().find { it.ref == playbackState }
                    ?: throw TapsellException("Invalid player playback state reference was received: $playbackState")
                // duration is read at this moment, so milestone positions depend on what the
                // player knows at its first READY.
                if (state == PlaybackState.READY && !milestonesScheduled) {
                    milestonesScheduled = true
                    val duration = exoPlayer.duration
                    // Run on the first READY from the current duration; for example, 20000 ms gives
                    // triggers at 5000, 10000 and 15000 ms.
                    exoPlayer.scheduleTrigger(Clock.millis((duration / 4)) then { quarterEvents.forEach { it() } })
                    exoPlayer.scheduleTrigger(Clock.millis((duration / 2)) then { halfEvents.forEach { it() } })
                    exoPlayer.scheduleTrigger(
                        Clock.millis(((3 * duration) / 4)) then { threeQuarterEvents.forEach { it() } }
                    )
                }
                // A READY arriving while already READY_PAUSED or READY_PLAYING is ignored, so a
                // play or pause state set by onPlayWhenReadyChanged is not overwritten. A READY
                // with playWhenReady false is stored as plain READY.
                if (!(state == PlaybackState.READY && isReady())) {
                    this@Player.state =
                        if (state == PlaybackState.READY && exoPlayer.playWhenReady) PlaybackState.READY_PLAYING else state
                    listeners.stateChange.forEach { it(this@Player.state) }
                    // Completion listeners run before release, so they still see an unreleased
                    // player.
                    if (this@Player.state == PlaybackState.ENDED) {
                        listeners.completion.forEach { it() }
                        if (releaseOnEnded) exoPlayer.release()
                    }
                }
                // Runs for every state callback, including an ignored READY, so the tick follows
                // whatever state is stored.
                updateProgress()
            }

            override fun onRenderedFirstFrame() {
                listeners.firstFrameRender.forEach { it() }
            }

            override fun onVideoSizeChanged(videoSize: VideoSize) {
                listeners.sizeChange.forEach { it(videoSize) }
            }

            // The state comes from the flag alone, whatever the library playback state is; for
            // example, pausing while BUFFERING stores READY_PAUSED.
            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                state = if (playWhenReady) {
                    PlaybackState.READY_PLAYING
                } else {
                    PlaybackState.READY_PAUSED
                }
                listeners.stateChange.forEach { it(state) }
                updateProgress()
            }

            override fun onPlayerError(error: androidx.media3.common.PlaybackException) {
                // Errors are wrapped and handed to listeners; nothing is rethrown.
                listeners.exception.forEach { it(Player.PlaybackException(error)) }
            }

        })
    }

    private fun updateProgress() {
        when (state) {
            // Removing before posting keeps a single tick chain. Without it, two play events in a
            // row would start two chains and double the progress callbacks.
            PlaybackState.READY_PLAYING -> {
                // A progress tick every 500 ms while playing, on the main thread.
                progressHandler.removeCallbacks(progressTick)
                progressHandler.postDelayed(progressTick, 500)
            }
            PlaybackState.READY_PAUSED -> {
                // Paused: no ticks until playing again.
                progressHandler.removeCallbacks(progressTick)
            }
            PlaybackState.ENDED -> {
                progressHandler.removeCallbacks(progressTick)
            }
            else -> {
                // IDLE, BUFFERING and plain READY land here: the tick stops and the state name is
                // logged as an error.
                progressHandler.removeCallbacks(progressTick)
                Logger2.error(
                    "Billboard",
                    "Player",
                    "update progress state called with an invalid state",
                    "State" to state.name
                )
            }
        }
    }

    /**
     * Copies the caller's milestone callbacks into the lists that the milestone messages read.
     */
    private fun registerListeners() {
        listeners.quarter.forEach { quarterEvents.add(it) }
        listeners.half.forEach { halfEvents.add(it) }
        listeners.threeQuarter.forEach { threeQuarterEvents.add(it) }
    }

    /**
     * Wrapper for the player's playback state
     */
    enum class PlaybackState(internal val ref: Int) {
        IDLE(Media3Player.STATE_IDLE),
        BUFFERING(Media3Player.STATE_BUFFERING),
        READY(Media3Player.STATE_READY),
        ENDED(Media3Player.STATE_ENDED),

        /**
         * These two are assigned directly by the listener from play-when-ready, not found by the
         * lookup from a library state.
         */
        READY_PAUSED(5),
        READY_PLAYING(6)
    }

    /**
     * Wrapper for [androidx.media3.common.PlaybackException]
     */
    class PlaybackException(error: androidx.media3.common.PlaybackException) :
        TapsellException("Exception was received in video playback", error)

    /**
     * Wrapper for the player's commands
     */
    enum class PlayerCommand(internal val ref: Int)  {
        /**
         * ref holds the library command constant used by isCommandAvailable.
         */
        PLAY_PAUSE(Media3Player.COMMAND_PLAY_PAUSE),
        PREPARE(Media3Player.COMMAND_PREPARE),
        STOP(Media3Player.COMMAND_STOP),

        SEEK_TO_DEFAULT_POSITION(Media3Player.COMMAND_SEEK_TO_DEFAULT_POSITION),
        SEEK_IN_CURRENT_MEDIA_ITEM(Media3Player.COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM),

        SEEK_TO_PREVIOUS_MEDIA_ITEM(Media3Player.COMMAND_SEEK_TO_PREVIOUS_MEDIA_ITEM),
        SEEK_TO_PREVIOUS(Media3Player.COMMAND_SEEK_TO_PREVIOUS),

        SEEK_TO_NEXT_MEDIA_ITEM(Media3Player.COMMAND_SEEK_TO_NEXT_MEDIA_ITEM),
        SEEK_TO_NEXT(Media3Player.COMMAND_SEEK_TO_NEXT),

        SEEK_TO_MEDIA_ITEM(Media3Player.COMMAND_SEEK_TO_MEDIA_ITEM),
        SEEK_BACK(Media3Player.COMMAND_SEEK_BACK),
        SEEK_FORWARD(Media3Player.COMMAND_SEEK_FORWARD),

        SET_SPEED_AND_PITCH(Media3Player.COMMAND_SET_SPEED_AND_PITCH),
        SET_SHUFFLE_MODE(Media3Player.COMMAND_SET_SHUFFLE_MODE),
        SET_REPEAT_MODE(Media3Player.COMMAND_SET_REPEAT_MODE),
        GET_CURRENT_MEDIA_ITEM(Media3Player.COMMAND_GET_CURRENT_MEDIA_ITEM),
        GET_TIMELINE(Media3Player.COMMAND_GET_TIMELINE),
        GET_MEDIA_ITEMS_METADATA(Media3Player.COMMAND_GET_MEDIA_ITEMS_METADATA),
        SET_MEDIA_ITEMS_METADATA(Media3Player.COMMAND_SET_MEDIA_ITEMS_METADATA),
        SET_MEDIA_ITEM(Media3Player.COMMAND_SET_MEDIA_ITEM),
        CHANGE_MEDIA_ITEMS(Media3Player.COMMAND_CHANGE_MEDIA_ITEMS),
        GET_AUDIO_ATTRIBUTES(Media3Player.COMMAND_GET_AUDIO_ATTRIBUTES),
        GET_VOLUME(Media3Player.COMMAND_GET_VOLUME),
        GET_DEVICE_VOLUME(Media3Player.COMMAND_GET_DEVICE_VOLUME),
        SET_VOLUME(Media3Player.COMMAND_SET_VOLUME),
        SET_DEVICE_VOLUME(Media3Player.COMMAND_SET_DEVICE_VOLUME),
        ADJUST_DEVICE_VOLUME(Media3Player.COMMAND_ADJUST_DEVICE_VOLUME),
        SET_VIDEO_SURFACE(Media3Player.COMMAND_SET_VIDEO_SURFACE),
        GET_TEXT(Media3Player.COMMAND_GET_TEXT),
        SET_TRACK_SELECTION_PARAMETERS(Media3Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS),
        GET_TRACKS(Media3Player.COMMAND_GET_TRACKS)
    }

    /**
     * Wrapper for player position and duration
     */
    class Position(
        val position: Long,
        val duration: Long
    ) {
        /**
         * Progress is a truncated integer percent and remaining time is in whole seconds. For
         * example, position 5500 and duration 20000 give progress=27 (550000/20000) and 14 seconds
         * remaining (14500/1000). A non-positive duration gives progress 0, and a position at or
         * past the end gives 0 seconds.
         */
        override fun toString(): String = "Position(position=$position, duration=$duration, progress=${
            if (duration > 0) (position * 100 / duration).toInt() else 0
        }, remainingTime=${if (duration > position) Clock.seconds((duration - position) / 1000) else Clock.seconds(0)})"

        /**
         * Two positions are equal only when both position and duration match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Position) return false
            if (position != other.position) return false
            return duration == other.duration
        }

        /**
         * Combines the same two fields as equals with the usual 31 multiplier, so equal positions
         * hash alike.
         */
        override fun hashCode(): Int {
            var result = position.hashCode()
            result = 31 * result + duration.hashCode()
            return result
        }
    }

    /**
     * Listeners that receive callbacks for the player's events
     */
    data class VideoListeners(
        val sizeChange: MutableList<(VideoSize) -> Unit>,
        val firstFrameRender: MutableList<() -> Unit>,
        val quarter: List<() -> Unit>,
        val half: List<() -> Unit>,
        val threeQuarter: List<() -> Unit>,
        val completion: List<() -> Unit>,
        val stateChange: List<(PlaybackState) -> Unit>,
        val progressChange: List<(Position) -> Unit>,
        val exception: List<(Player.PlaybackException) -> Unit>
    )

    /**
     * Wrapper for [ExoPlayer] media container format
     *
     * currently only [MP4] available for extraction
     */
    enum class ContainerFormat {
        MP4
    }

    /**
     * A callback to fire when the player reaches the given position
     */
    data class PositionTrigger(
        val position: Duration,
        val callback: () -> Unit
    )

    /**
     * The helpers are extension functions so they can read Player state and call
     * ExoPlayer.createMessage, while the private companion keeps them inside the class.
     */
    private companion object {
        /**
         * Whether the player is ready, either paused or playing
         */
        private fun Player.isReady() = state == PlaybackState.READY_PAUSED || state == PlaybackState.READY_PLAYING

        /**
         * The function that fires when triggers make their callback fire
         */
        private fun onTriggerFired(trigger: PositionTrigger, messageType: Int, payload: Any?) =
            trigger.callback()

        /**
         * Schedules a trigger to fire a callback when player reaches a specific position
         * @param trigger object containing both position and a callback
         */
        private fun ExoPlayer.scheduleTrigger(trigger: PositionTrigger) {
            // Each trigger becomes a player message delivered on the main looper at the trigger's
            // millisecond position. With deletion after delivery turned off, it is delivered again
            // whenever playback reaches that position again, such as after a seek back.
            // onTriggerFired ignores messageType and payload.
            createMessage { messageType, payload -> onTriggerFired(trigger, messageType, payload) }
                .setLooper(Looper.getMainLooper())
                .setPosition(trigger.position.toMillis())
                .setDeleteAfterDelivery(false)
                .send()
        }

        /**
         * Schedules all the triggers to fire callbacks when that specific position is reached
         * @param triggers list of triggers
         */
        fun scheduleAll(
            player: ExoPlayer,
            triggers: ArrayList<PositionTrigger>
        ) = triggers.forEach { player.scheduleTrigger(it) }

        /**
         * Pairs a position with a callback into a [PositionTrigger]
         */
        @Suppress("SameParameterValue")
        private infix fun Duration.then(callback: () -> Unit) = PositionTrigger(this, callback)
    }
}

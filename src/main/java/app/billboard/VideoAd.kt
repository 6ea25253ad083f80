/*
 * A billboard video element that plays a URL through an ExoPlayerController held by its
 * PlayerView. Construction registers the element with shared trackers and a pending-task registry.
 * createView builds the player and wires its error, end and first-frame listeners. onAppear
 * prepares and starts playback. Pause, resume, destroy and release forward to the player, after
 * checking its state and commands where needed. Before createView there is no player, so onAppear
 * fails the show while the other calls return.
 */
package app.billboard

import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.media3.common.MediaItem
import ads.runtime.TaskExecutors
import logging.Logger2
import app.util.OnceRunner
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.AnimationHelper
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.MediaSize
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.billboard.utils.media.Player
import ir.tapsell.mediation.billboard.utils.media.Player.PlaybackState
import ir.tapsell.mediation.billboard.utils.media.Player.PlayerCommand
import ir.tapsell.mediation.billboard.utils.media.Player.PositionTrigger
import ir.tapsell.mediation.billboard.utils.media.Player.VideoListeners
import androidx.media3.common.VideoSize

/**
 * Plays url in a PlayerView. The player exists only after createView, so player calls before
 * that do nothing.
 */
class VideoAd(
    tag: String,
    adId: String,
    position: Position,
    appearTime: TriggerTime,
    visibility: Visibility,
    hideTime: TriggerTime?,
    hideOnBackPress: Boolean,
    onClick: OnClick,
    appearAnimations: List<Animation>,
    override val size: MediaSize,
    val url: String,
    val placeholder: Placeholder?,
    val shutterBackgroundColor: Int,
    val keepShutterOnVideoRender: Boolean,
    val keepContentOnPlayerReset: Boolean
) : BillboardElement(ElementType.Video, tag, adId, size, position, visibility, appearTime, hideTime, hideOnBackPress, onClick, appearAnimations) {

    /**
     * Marked initialized only at the end of createView, once the player and its listeners exist.
     */
    val eventBus = OnceRunner()

    /**
     * Both trackers are set in init from their static instance fields, or created around the
     * shared state manager and stored there.
     */
    lateinit var muteNotifier: AdStateTracker
    lateinit var mutationNotifier: AdStateTracker2

    /**
     * The casts of adComponent throw ClassCastException when it is not a BillboardFactory, so
     * construction fails with any other component.
     */
    init {
        // Dependencies are only provided through the default billboard component
        adComponent as BillboardFactory
        muteNotifier = AdStateTracker.instance ?: AdStateTracker(
            AdStateManager.instance ?: AdStateManager().also { AdStateManager.instance = it }
        ).also {
            AdStateTracker.instance = it
        }
        mutationNotifier = AdStateTracker2.instance ?: AdStateTracker2(
            AdStateManager.instance ?: AdStateManager().also { AdStateManager.instance = it }
        ).also {
            AdStateTracker2.instance = it
        }

        adComponent as BillboardFactory
        // The pending-task registry is found or created the same way, and InsertElementAction
        // hands this element to it on the compute executor.
        val progressTracker = PendingTaskRegistry.instance ?: PendingTaskRegistry(
            AdStateManager.instance ?: AdStateManager().also { AdStateManager.instance = it }
        ).also {
            PendingTaskRegistry.instance = it
        }
        TaskExecutors.executeCompute(InsertElementAction(progressTracker, this))

        // Registered under adId so that a mute toggle of this ad reaches this element through
        // VolumeRestoreAction.
        muteNotifier.observe(adId, VolumeRestoreAction(this))
    }

    /**
     * Picks the resize mode from the current orientation. Landscape uses size.landscape, and every
     * other value, including undefined, uses size.portrait. A view that is not a PlayerView is
     * left alone, and the constraint set is not touched.
     */
    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {
        (view as? PlayerView)?.setResizeMode(
            if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) size.landscape.resizeMode
            else size.portrait.resizeMode
        )
    }

    /**
     * Checks each command before using it. If PREPARE is unavailable, nothing is prepared or
     * played. If PLAY_PAUSE is unavailable, the video is prepared but not started. Either way
     * onAppeared and the appear animations still run whenever a player exists. Only a missing
     * player fails the show.
     */
    override fun onAppear(context: Context, onAppeared: AppearAction) {
        playerController()?.let { exoPlayerController ->
            val prepare = PlayerCommand.PREPARE
            if (!exoPlayerController.isCommandAvailable(prepare)) {
                Logger2.error(
                    LogTags.BILLBOARD, LogTags.VIDEO,
                    "Play method was called with an invalid state; command $prepare not available.",
                    "State" to exoPlayerController.state.name
                )
            } else {
                // The media item is set first, because prepare loads whatever item is set at that
                // moment.
                exoPlayerController.player.setMediaItem(MediaItem.fromUri(url))
                exoPlayerController.player.prepare()
                val playPause = PlayerCommand.PLAY_PAUSE
                if (!exoPlayerController.isCommandAvailable(playPause)) {
                    Logger2.error(
                        LogTags.BILLBOARD, LogTags.VIDEO,
                        "Play method was called with an invalid state; command $playPause not available.",
                        "State" to exoPlayerController.state.name
                    )
                } else {
                    exoPlayerController.player.play()
                }
            }
            onAppeared.invoke()
            view?.let {
                AnimationHelper.playAnimations(it, animations)
            }
        } ?: onShowFailed(TapsellException("Player not created on appear call."))
    }

    /**
     * Creates fresh local listener lists. Errors go to PlaybackErrorAction and playback end goes
     * to ProgressUpdateAction; the other lists start empty. After this call they can be reached
     * only through the player's listeners.
     */
    override fun createView(context: Context): View {
        return PlayerView(context).apply {
            val extraListeners = ArrayList<PositionTrigger>()
            val pauseActions = ArrayList<() -> Unit>()
            val resumeActions = ArrayList<() -> Unit>()
            val stopActions = ArrayList<() -> Unit>()
            val preparedActions = ArrayList<(VideoSize) -> Unit>()
            val startActions = ArrayList<() -> Unit>()
            val progressActions = ArrayList<(PlaybackState) -> Unit>()
            val bufferingActions = ArrayList<() -> Unit>()
            val errorActions = ArrayList<(Player.PlaybackException) -> Unit>()
            val endActions = ArrayList<(Player.Position) -> Unit>()
            errorActions.add(PlaybackErrorAction(this@VideoAd))
            endActions.add(ProgressUpdateAction(this@VideoAd))
            // Assigning the view's player is what makes playerController and the player property
            // non-null from here on.
            player = ExoPlayerController(
                context, VideoListeners(
                    preparedActions, startActions, pauseActions, resumeActions, stopActions,
                    bufferingActions, progressActions, endActions, errorActions
                ), extraListeners
            )

            setKeepContentOnPlayerReset(this@VideoAd.keepContentOnPlayerReset)
            setKeepShutterOnVideoRender(this@VideoAd.keepShutterOnVideoRender)
            setShutterBackgroundColor(this@VideoAd.shutterBackgroundColor)

            this@VideoAd.placeholder?.let { applyPlaceholder(it) }
            // Runs after player is assigned above, so ReleaseAdAction2 joins that player's
            // first-frame list.
            player?.let { it.listeners.firstFrameRender.add(ReleaseAdAction2(this)) }
        }.apply {
            // Runs after the whole first apply block, so the view is fully configured when the
            // eventBus is marked.
            eventBus.markInitialized()
        }
    }

    /**
     * Pauses only a video in READY_PLAYING. Every other state is ignored without logging, while an
     * unavailable PLAY_PAUSE command is logged as an error.
     */
    override fun onPause() {
        val exoPlayerController = playerController() ?: return
        val state = exoPlayerController.state
        when (state) {
            PlaybackState.READY_PLAYING -> {
                if (state != PlaybackState.READY_PLAYING) {
                    Logger2.warn(
                        LogTags.BILLBOARD, LogTags.VIDEO,
                        "Pause method was called with an invalid state",
                        "State" to state.name
                    )
                    return
                }
                val command = PlayerCommand.PLAY_PAUSE
                if (!exoPlayerController.isCommandAvailable(command)) {
                    Logger2.error(
                        LogTags.BILLBOARD, LogTags.VIDEO,
                        "Pause method was called with an invalid state; command $command not available.",
                        "State" to exoPlayerController.state.name
                    )
                    return
                }
                // Clearing playWhenReady pauses without dropping the loaded media, so onResume can
                // continue from the same position.
                exoPlayerController.player.playWhenReady = false
            }

            else -> {
                // Do nothing
            }
        }
    }

    /**
     * Resumes only from READY_PAUSED. Any other state, including one where playback never started,
     * is logged as a warning and ignored.
     */
    override fun onResume() {
        val exoPlayerController = playerController() ?: return
        val state = exoPlayerController.state
        if (state != PlaybackState.READY_PAUSED) {
            Logger2.warn(
                LogTags.BILLBOARD, LogTags.VIDEO,
                "Resume method was called with an invalid state",
                "State" to state.name
            )
            return
        }
        val command = PlayerCommand.PLAY_PAUSE
        if (!exoPlayerController.isCommandAvailable(command)) {
            Logger2.error(
                LogTags.BILLBOARD, LogTags.VIDEO,
                "Resume method was called with an invalid state; command $command not available.",
                "State" to exoPlayerController.state.name
            )
            return
        }
        exoPlayerController.player.playWhenReady = true
    }

    override fun onDestroyed() {
        // stop halts playback and resets the player to idle but keeps it usable; release below is
        // what frees it.
        playerController()?.player?.stop()
    }

    /**
     * Null until createView has run, or when the view is not a PlayerView.
     */
    fun playerController(): ExoPlayerController? {
        // The safe cast yields null both when view is null and when it is some other view type.
        return (view as? PlayerView)?.player
    }

    /**
     * After release the player must not be used again, so any call that needs it has to come
     * first.
     */
    override fun release() {
        playerController()?.player?.release()
    }

    /** The player of the view; null before createView. */
    val player: ExoPlayerController?
        get() = playerController()

    /** A playback error fails the element's show (the whole ad's when the element is mandatory). */
    fun onPlaybackError(exception: Player.PlaybackException) {
        onShowFailed(exception)
    }
}

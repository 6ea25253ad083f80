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

/**
 * Plays url in a VideoPlayerView. The player exists only after createView, so player calls before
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

    val eventBus = OnceRunner()

    lateinit var adStateNotifier: AdStateTracker
    lateinit var mutationNotifier: AdStateTracker2

    init {
        // Dependencies are only provided through the default billboard component
        billboard as BillboardFactory
        // Each shared tracker is reused if present. Otherwise it is built around the shared
        // AdStateManager and stored so later elements get the same one.
        adStateNotifier = AdStateTracker.instance ?: AdStateTracker(
            AdStateManager.instance ?: AdStateManager().also { AdStateManager.instance = it }
        ).also {
            AdStateTracker.instance = it
        }
        mutationNotifier = AdStateTracker2.instance ?: AdStateTracker2(
            AdStateManager.instance ?: AdStateManager().also { AdStateManager.instance = it }
        ).also {
            AdStateTracker2.instance = it
        }

        billboard as BillboardFactory
        val progressTracker = ProgressTracker.instance ?: ProgressTracker(
            AdStateManager.instance ?: AdStateManager().also { AdStateManager.instance = it }
        ).also {
            ProgressTracker.instance = it
        }
        // Progress tracking is scheduled on the compute executor rather than run inside the
        // constructor.
        TaskExecutors.executeCompute(ProgressTrackerTask(progressTracker, this))

        // Registered under adId so that a release for this ad reaches this element through
        // ReleaseAdAction2.
        mutationNotifier.register(adId, ReleaseAdAction2(this))
    }

    /**
     * Only the resize mode depends on orientation. Any orientation other than landscape uses the
     * portrait setting.
     */
    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {
        (view as? VideoPlayerView)?.setResizeMode(
            if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) size.landscape.resizeMode
            else size.portrait.resizeMode
        )
    }

    /**
     * With no player the show fails and onAppeared is never called. If PREPARE or PLAY_PAUSE is
     * unavailable, that is only logged, and onAppeared and the animations still run.
     */
    override fun onAppear(context: Context, onAppeared: AppearAction) {
        playerController()?.let { exoPlayerController ->
            val prepare = CommandType.PREPARE
            if (!exoPlayerController.isCommandAvailable(prepare)) {
                Logger2.error(
                    LogTags.BILLBOARD, LogTags.VIDEO,
                    "Play method was called with an invalid state; command $prepare not available.",
                    "State" to exoPlayerController.state.name
                )
            } else {
                // The media item is set before prepare so that the player loads url.
                exoPlayerController.exoPlayer.setMediaItem(MediaItem.fromUri(url))
                exoPlayerController.exoPlayer.prepare()
                val playPause = CommandType.PLAY_PAUSE
                if (!exoPlayerController.isCommandAvailable(playPause)) {
                    Logger2.error(
                        LogTags.BILLBOARD, LogTags.VIDEO,
                        "Play method was called with an invalid state; command $playPause not available.",
                        "State" to exoPlayerController.state.name
                    )
                } else {
                    exoPlayerController.exoPlayer.play()
                }
            }
            onAppeared.invoke()
            view?.let {
                AnimationHelper.playAnimations(it, appearAnimations)
            }
        } ?: onShowFailed(TapsellException("Player not created on appear call."))
    }

    /**
     * Only the error and end lists get actions here. The other lists are passed on empty.
     */
    override fun createView(context: Context): View {
        return VideoPlayerView(context).apply {
            val extraListeners = ArrayList<Any>()
            val pauseActions = ArrayList<Any>()
            val resumeActions = ArrayList<Any>()
            val stopActions = ArrayList<Any>()
            val preparedActions = ArrayList<Any>()
            val startActions = ArrayList<Any>()
            val progressActions = ArrayList<Any>()
            val bufferingActions = ArrayList<Any>()
            val errorActions = ArrayList<Any>()
            val endActions = ArrayList<Any>()
            errorActions.add(DisplayErrorAction(this@VideoAd))
            endActions.add(ProgressUpdateAction(this@VideoAd))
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
            // Runs after player is assigned above, so VolumeRestoreAction joins that player's
            // listener list.
            player?.let { it.listeners.listeners.add(VolumeRestoreAction(this)) }
        }.apply {
            // eventBus is marked initialized only after the view and player are fully configured.
            eventBus.markInitialized()
        }
    }

    /**
     * Only a playing video is paused. Every other state is ignored without logging, unlike
     * onResume.
     */
    override fun onPause() {
        val exoPlayerController = playerController() ?: return
        val state = exoPlayerController.state
        when (state) {
            PlayerState.READY_PLAYING -> {
                if (state != PlayerState.READY_PLAYING) {
                    Logger2.warn(
                        LogTags.BILLBOARD, LogTags.VIDEO,
                        "Pause method was called with an invalid state",
                        "State" to state.name
                    )
                    return
                }
                val command = CommandType.PLAY_PAUSE
                if (!exoPlayerController.isCommandAvailable(command)) {
                    Logger2.error(
                        LogTags.BILLBOARD, LogTags.VIDEO,
                        "Pause method was called with an invalid state; command $command not available.",
                        "State" to exoPlayerController.state.name
                    )
                    return
                }
                // Clearing playWhenReady pauses playback and keeps the prepared media, so onResume
                // can continue from the same point.
                exoPlayerController.exoPlayer.playWhenReady = false
            }

            else -> {
                // Do nothing
            }
        }
    }

    /**
     * Only a READY_PAUSED video is resumed. Any other state is logged and left unchanged.
     */
    override fun onResume() {
        val exoPlayerController = playerController() ?: return
        val state = exoPlayerController.state
        if (state != PlayerState.READY_PAUSED) {
            Logger2.warn(
                LogTags.BILLBOARD, LogTags.VIDEO,
                "Resume method was called with an invalid state",
                "State" to state.name
            )
            return
        }
        val command = CommandType.PLAY_PAUSE
        if (!exoPlayerController.isCommandAvailable(command)) {
            Logger2.error(
                LogTags.BILLBOARD, LogTags.VIDEO,
                "Resume method was called with an invalid state; command $command not available.",
                "State" to exoPlayerController.state.name
            )
            return
        }
        exoPlayerController.exoPlayer.playWhenReady = true
    }

    override fun onDestroyed() {
        // stop keeps the player instance, and only release frees it.
        playerController()?.exoPlayer?.stop()
    }

    /**
     * Null until createView has run, or when the view is not a VideoPlayerView.
     */
    fun playerController(): ExoPlayerController? {
        return (view as? VideoPlayerView)?.player
    }

    override fun release() {
        playerController()?.exoPlayer?.release()
    }
}

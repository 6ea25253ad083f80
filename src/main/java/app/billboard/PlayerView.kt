/*
 * Shows video from an ExoPlayerController on a SurfaceView placed inside an aspect-ratio frame,
 * with a shutter view layered in the inflated layout. Assigning player detaches the previous
 * controller's surface and listeners, then attaches the new controller. When the new controller
 * allows it, the view sets its video surface and aspect ratio, then registers listeners for
 * first-frame render and size changes. updateAspectRatio and updateShutter read the player's
 * current video size and tracks on demand. The setter must be called on the main thread with a
 * player whose application looper is the main looper.
 */
package app.billboard

import android.content.Context
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import androidx.media3.common.C
import androidx.media3.common.VideoSize
import androidx.media3.common.util.Assertions
import ir.tapsell.mediation.billboard.R
import ir.tapsell.mediation.billboard.utils.AspectRatioFrameLayout
import ir.tapsell.mediation.billboard.utils.media.Player.PlayerCommand
import ir.tapsell.mediation.billboard.utils.view.AspectRatioListener
import ir.tapsell.mediation.billboard.utils.view.ResizeMode

class PlayerView @JvmOverloads constructor(context: Context) : FrameLayout(context) {
    /**
     * Kept as fields so the exact same instances can be removed when the player is replaced.
     */
    private val componentListener = VideoSizeAction(this)
    private val eventListener = ShowOrHideAction(this)
    private val surfaceView: SurfaceView
    val contentFrame: AspectRatioFrameLayout
    val shutter: View

    /**
     * When true, updateShutter will not raise the shutter even if no video track is selected.
     */
    private var keepContentOnPlayerReset = false
    internal var keepShutterOnVideoRender = false
    var player: ExoPlayerController? = null
        set(value) {
            // checkState throws IllegalStateException off the main thread; checkArgument throws
            // IllegalArgumentException for a player bound to another looper.
            Assertions.checkState(Looper.myLooper() == Looper.getMainLooper())
            Assertions.checkArgument(
                value == null || value.player.applicationLooper == Looper.getMainLooper()
            )
            // Reassigning the same controller returns early, so its listeners are not registered
            // twice.
            if (field == value) return
            field?.apply {
                listeners.firstFrameRender.remove(eventListener)
                listeners.sizeChange.remove(componentListener)
                // The surface is detached only if the old player supports the video-surface
                // command.
                if (isCommandAvailable(PlayerCommand.SET_VIDEO_SURFACE)) player.clearVideoSurfaceView(
                    surfaceView
                )
            }
            field = value
            // Runs with the new value already stored; with a null player it leaves the shutter as
            // it is.
            updateShutter()
            value?.apply {
                if (isCommandAvailable(PlayerCommand.SET_VIDEO_SURFACE)) {
                    player.setVideoSurfaceView(surfaceView)
                    // Aspect ratio is refreshed only when a surface could be attached.
                    updateAspectRatio()
                }
                listeners.firstFrameRender.add(eventListener)
                listeners.sizeChange.add(componentListener)
            }
        }

    init {
        surfaceView = SurfaceView(context).apply {
            setOnClickListener { onSurfaceClick(it) }
            // setOnClickListener makes a view clickable, so clickability is turned off afterwards;
            // the surface itself then ignores taps.
            isClickable = false
            layoutParams =
                LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER)
        }
        LayoutInflater.from(context).inflate(
            R.layout.player_view,
            this
        )
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
        // The player view itself takes clicks and keeps the screen on while shown.
        isClickable = true
        keepScreenOn = true

        contentFrame = findViewById<AspectRatioFrameLayout>(
            R.id.billboard_player_content_frame
        )!!.apply {
            resizeMode = ResizeMode.FIT
            // Index 0 places the surface beneath any children the content frame already has.
            addView(surfaceView,0)
        }

        // The non-null assertion fails at construction if the layout lacks this id.
        shutter = findViewById<View>(R.id.billboard_player_shutter)!!
    }

    fun updateAspectRatio() {
        val videoSize: VideoSize = player?.player?.videoSize ?: VideoSize.UNKNOWN;
        val width: Int = videoSize.width;
        val height: Int = videoSize.height;
        var videoAspectRatio: Float =
            if (height == 0 || width == 0) 0f else width * videoSize.pixelWidthHeightRatio / height;
        contentFrame.aspectRatio = videoAspectRatio;
    }

    fun updateShutter() {
        // Raises the shutter only when tracks exist, none of them is a selected video track, and
        // content is not kept on reset; this method never hides it.
        if (player != null && player!!.isCommandAvailable(PlayerCommand.GET_TRACKS) &&
            !player!!.player.currentTracks.isEmpty &&
            !keepContentOnPlayerReset &&
            !player!!.player.currentTracks.isTypeSelected(C.TRACK_TYPE_VIDEO)
        ) {
            shutter.visibility = VISIBLE
        }
    }

    fun setAspectRatioListener(listener: AspectRatioListener?) {
        contentFrame.setAspectRatioListener(listener)
    }

    /**
     * Sets whether the current content is kept when the player is reset. Changing the value
     * updates the shutter.
     *
     * @param keepContentOnPlayerReset Whether the current content is kept when the player is reset.
     */
    fun setKeepContentOnPlayerReset(keepContentOnPlayerReset: Boolean) {
        // The shutter is re-evaluated only when the flag actually changes.
        if (this.keepContentOnPlayerReset != keepContentOnPlayerReset) {
            this.keepContentOnPlayerReset = keepContentOnPlayerReset
            updateShutter()
        }
    }

    /**
     * Sets whether the shutter is kept once video is rendered.
     *
     * @param keepShutterOnVideoRender Whether the shutter is kept once video is rendered.
     */
    fun setKeepShutterOnVideoRender(keepShutterOnVideoRender: Boolean) {
        this.keepShutterOnVideoRender = keepShutterOnVideoRender
    }

    /**
     * Sets which [video size][VideoSize] scaling mode to use.
     *
     * @param resizeMode The [video size][VideoSize] scaling mode.
     */
    fun setResizeMode(resizeMode: ResizeMode) {
        contentFrame.resizeMode = resizeMode;
    }

    /**
     * Sets the background color of the shutter view.
     *
     * @param color The background color.
     */
    fun setShutterBackgroundColor(color: Int) {
        shutter.setBackgroundColor(color)
    }

    companion object {
        // Clicks on the surface are ignored.
        private fun onSurfaceClick(view: View) {
        }
    }
}

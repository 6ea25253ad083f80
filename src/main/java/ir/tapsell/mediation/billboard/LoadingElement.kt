/*
 * Ad element rendered as a progress bar whose fill follows media playback. createView builds and
 * tints the bar and keeps a reference that onPlaybackStateChanged updates until detach clears it;
 * the lifecycle hooks do nothing and appearance is reported at once.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.view.Gravity
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.utils.media.Player

internal class LoadingElement(
    tag: String,
    adId: String,
    size: Size,
    position: Position,
    visibility: Visibility,
    appearTime: TriggerTime,
    time: TriggerTime?,
    mute: Boolean,
    onClick: OnClick,
    private val tint: Int,
    private val backgroundColor: Int,
    private val indeterminate: Boolean,
    horizontal: Boolean
) : AdElement(
    AdElement.ElementType.Loading,
    tag,
    adId,
    size,
    position,
    visibility,
    appearTime,
    time,
    mute,
    onClick
) {

    private var progressBar: ProgressBar? = null
    /**
     * horizontal selects the platform horizontal bar style; otherwise the default progress style
     * is used.
     */
    private val style = if (horizontal)
        android.R.attr.progressBarStyleHorizontal
    else
        android.R.attr.progressBarStyle

    override fun layout(context: Context, constraintSet: ConstraintSet) {}

    override fun createView(context: Context): View = ProgressBar(context, null, style).apply {
        isIndeterminate = indeterminate
        progress = 0
        max = 100
        indeterminateTintList = ColorStateList.valueOf(tint)
        progressDrawable?.setColorFilter(tint, PorterDuff.Mode.SRC_IN)
        // Replaces the theme drawable with a two-layer one built from the tint and background
        // colors.
        progressDrawable = generateProgressDrawable(tint, backgroundColor)
        progressBar = this
    }

    private fun generateProgressDrawable(tint: Int, background: Int): LayerDrawable {
        val bg = ShapeDrawable().apply {
            paint.color = background
        }
        val p = ShapeDrawable().apply {
            paint.color = tint
        }
        // Clipping from the left lets the progress level reveal the tint as a left-to-right fill.
        val progress = ClipDrawable(
            p,
            Gravity.LEFT,
            ClipDrawable.HORIZONTAL
        )

        return LayerDrawable(arrayOf<Drawable>(bg, progress)).apply {
            // These ids let ProgressBar find its background and progress layers; without them the
            // level would not drive the fill.
            setId(0, android.R.id.background)
            setId(1, android.R.id.progress)
        }
    }

    /**
     * Reports appearance immediately, with nothing to load first.
     */
    override fun showWithCallback(context: Context, onAppeared: AppearCallback) {
        onAppeared.invoke()
    }

    override fun prepare() {}

    override fun start(context: Context) {}

    override fun pause() {}

    override fun resume() {}

    override fun stop() {}

    override fun detach() {
        progressBar = null
    }

    override fun onPlaybackStateChanged(position: Player.PlaybackPosition) {
        // Multiplies before dividing so integer math keeps precision: 15000 of 60000 gives 25; a
        // zero duration yields 0 instead of dividing by zero. After detach the null reference
        // makes this a no-op.
        progressBar?.progress = if (position.duration > 0)
            (position.position * 100 / position.duration).toInt() else 0
    }

}

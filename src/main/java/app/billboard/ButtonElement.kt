/*
 * Billboard element that renders as a Button styled from its fields, falling back to a bundled
 * font when the named asset fails to load. Text holding %s is not set at build time; it is
 * rewritten from Player.Position updates on the shared countdown channel for this ad id. Appearing
 * runs the appear action and then plays the animations; the remaining lifecycle and constraint
 * hooks are empty.
 */
package app.billboard

import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.Button
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintSet
import app.util.Clock
import ir.tapsell.mediation.billboard.ad.draw.animation.AnimationHelper
import ir.tapsell.mediation.billboard.utils.media.Player
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import java.util.Locale
import ir.tapsell.mediation.core.CoreLogTags
import logging.Logger2
import observable.ChangeChannel
import observable.logErrors

/**
 * Billboard element drawn as a [Button]; a `%s` in [text] is replaced by the remaining countdown seconds.
 */
class ButtonElement(
    adId: String,
    size: Size,
    position: Position,
    visibility: Visibility,
    tag: String,
    appearTime: TriggerTime,
    hideTime: TriggerTime?,
    mandatory: Boolean,
    onClick: OnClick,
    animations: List<Animation>,
    val text: String,
    @ColorInt val textColor: Int,
    val fontName: String,
    val textSize: DimensionSize?,
    val textAlignment: Alignment,
    val maxLines: Int,
    @ColorInt val backgroundColor: Int,
    val compactPadding: Boolean,
    val ellipsize: Ellipsize?,
    val outlineShape: Shape?
) : BillboardElement(
    ElementType.Button,
    tag,
    adId,
    size,
    position,
    visibility,
    appearTime,
    hideTime,
    mandatory,
    onClick,
    animations
) {

    internal lateinit var progressNotifier: AdStateTracker2

    init {
        // Shared notifier, created on first use along with the ad state manager it is built on
        progressNotifier = AdStateTracker2.get()
    }

    /**
     * Returns early when text has no %s. Otherwise every %s is replaced with the same number, and
     * only when view is a Button; a null or other view is left alone.
     */
    private fun updateCountdownText(progress: Player.Position) {
        if (text.contains("%s")) {
            // The remaining time is clamped at zero: with Long values, duration 15000 and position
            // 6400 give 8600 / 1000 = 8 before Clock.seconds, while a position at or past the
            // duration passes 0. The number is formatted with a Persian locale.
            val remaining = Locale("fa")
                .run {
                    String.format(
                        this,
                        "%d",
                        Clock.seconds(if (progress.duration > progress.position) (progress.duration - progress.position) / 1000 else 0L).value
                    )
                }

            (view as? Button)?.run {
                this.text = this@ButtonElement.text.replace("%s", remaining)
            }
        }
    }

    /**
     * The appear action runs first, so the phase is already APPEARED, and the view may be visible,
     * before animations are played on it.
     */
    override fun onAppear(context: Context, onAppeared: AppearAction) {
        onAppeared()
        view?.let { AnimationHelper.playAnimations(it, animations) }
    }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {
        // No constraints
    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    override fun onDestroyed() {
    }

    override fun release() {
    }

    /**
     * Each built button subscribes to the channel for this ad id, which getOrPut creates on first
     * use and later views of the same ad share.
     */
    override fun createView(context: Context): View = Button(context).apply {
        setTextColor(textColor)
        setBackgroundColor(backgroundColor)
        val name = fontName
        typeface = try {
            Typeface.createFromAsset(context.assets, "fonts/$name.ttf")
        } catch (exception: Exception) {
            Logger2.error(
                LogTags.logTag,
                CoreLogTags.instance.utilsTag,
                "Could not find a font asset with the provided name",
                "Name" to name
            )

            // This fallback load is outside the try, so if it fails the exception leaves
            // createView.
            Typeface.createFromAsset(context.assets, "fonts/vazir_regular.ttf")
        }
        gravity = this@ButtonElement.textAlignment.toGravity
        maxLines = this@ButtonElement.maxLines
        // Each line is 0.75 of its normal height plus one pixel.
        setLineSpacing(1.0f, 0.75f)
        this@ButtonElement.ellipsize?.let {
            ellipsize = it.truncateAt
        }

        // Clears the font padding, minimum sizes and padding a Button has by default, so it can
        // shrink to its text.
        if (compactPadding) {
            includeFontPadding = false
            minWidth = 0
            minHeight = 0
            minimumWidth = 0
            minimumHeight = 0
            setPadding(0, 0, 0, 0)
        }

        // Only an exact size is applied, in scaled pixels as TextView.setTextSize(float) takes it;
        // any other kind keeps the default size.
        val size = this@ButtonElement.textSize
        if (size is DimensionSize.Exact) {
            textSize = size.amount.toFloat()
        }

        outlineShape?.let {
            outlineProvider = ShapeOutlineProvider(it, this)
            clipToOutline = true
        }

        if (!this@ButtonElement.text.contains("%s")) {
            text = this@ButtonElement.text
        }

        // Countdown progress of this ad keeps the button text up to date
        progressNotifier.handlers
            .getOrPut(adId) { ChangeChannel<Player.Position>() }
            .logErrors { updateCountdownText(it) }
    }

}

/*
 * FrameLayout that reshapes its measured size to match a target width-to-height ratio. onMeasure
 * first measures normally and compares the result with aspectRatio. Unless the two agree within
 * 1%, it picks a new width or height according to resizeMode and measures again with exact specs.
 * In both cases it posts the LayoutRunnable, at most once while that runnable is marked scheduled.
 */
package ir.tapsell.mediation.billboard.utils

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import ir.tapsell.mediation.billboard.utils.view.AspectRatioListener
import ir.tapsell.mediation.billboard.utils.view.LayoutRunnable
import ir.tapsell.mediation.billboard.utils.view.ResizeMode
import kotlin.math.abs

class AspectRatioFrameLayout(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Target width divided by height; zero or a negative value leaves the normal measurement
     * untouched, and changing the value requests a new layout.
     */
    var aspectRatio: Float = 0.0f
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }
    internal var resizeMode: ResizeMode = ResizeMode.FIT
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }
    private val layoutRunnable = LayoutRunnable(this)

    companion object {
        @JvmField
        val DEFAULT_FLAG: Int = 0
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (aspectRatio <= 0) {
            return
        }

        var desiredWidth = measuredWidth
        var desiredHeight = measuredHeight
        val ratio = desiredWidth / desiredHeight.toFloat()

        // Positive when the target is wider than the measured box. For a measured 1000x500 (ratio
        // 2.0) and a target of 1.6, ratioDiff is -0.2.
        val ratioDiff = (aspectRatio / ratio) - 1

        if (abs(ratioDiff) <= 0.01f) {
            if (!layoutRunnable.scheduled) {
                layoutRunnable.scheduled = true
                layoutRunnable.host.post(layoutRunnable)
            }
            return
        }

        when (resizeMode) {
            // FIT shrinks one side to fit inside the measured box; in the 1000x500 example with
            // target 1.6, the width becomes 800 and the height stays 500.
            ResizeMode.FIT -> {
                if (ratioDiff > 0) {
                    desiredHeight = (desiredWidth / aspectRatio).toInt()
                } else {
                    desiredWidth = (desiredHeight * aspectRatio).toInt()
                }
            }
            ResizeMode.FIXED_WIDTH -> {
                desiredHeight = (desiredWidth / aspectRatio).toInt()
            }
            // ZOOM grows the other side instead, so the same example keeps width 1000 and sets
            // height to 1000 / 1.6 = 625.
            ResizeMode.ZOOM -> {
                if (ratioDiff > 0) {
                    desiredWidth = (desiredHeight * aspectRatio).toInt()
                } else {
                    desiredHeight = (desiredWidth / aspectRatio).toInt()
                }
            }
            ResizeMode.FIXED_HEIGHT -> {
                desiredWidth = (desiredHeight * aspectRatio).toInt()
            }
            else -> {
                //no action
            }
        }

        // The scheduled flag keeps a second post from being queued while it is set.
        if (!layoutRunnable.scheduled) {
            layoutRunnable.scheduled = true
            layoutRunnable.host.post(layoutRunnable)
        }

        super.onMeasure(
            MeasureSpec.makeMeasureSpec(
                desiredWidth,
                MeasureSpec.EXACTLY
            ),
            MeasureSpec.makeMeasureSpec(
                desiredHeight,
                MeasureSpec.EXACTLY
            )
        )
    }

    fun setAspectRatioListener(aspectRatioListener: AspectRatioListener?) {

    }

}

package app.billboard

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.FrameLayout

/**
 * Applies the system bar insets to [v] as margins. The display cutout insets are added
 * only when the top cutout lies outside the middle fifth of the screen width.
 */
internal fun applyDisplayCutoutInsets(v: View, windowInsets: WindowInsets): WindowInsets {
    val cutout = windowInsets.displayCutout
    val types =
        if (cutout == null || cutout.boundingRects.none { !it.isEmpty() })
            WindowInsets.Type.systemBars()
        else {
            // Uses the full display width, not the view's width.
            val screenWidth = Resources.getSystem().displayMetrics.widthPixels.toFloat()
            // If the cutout has no top part, this rect is empty and its center is 0. That counts
            // as off-center.
            val cutoutCenterX = cutout.boundingRectTop.exactCenterX()
            // Centered means within 40–60% of the width. On a 1080 px screen that is 432–648 px,
            // so a hole at x=540 is ignored.
            val isHoleCentered =
                cutoutCenterX >= screenWidth * 0.4f &&
                        cutoutCenterX <= screenWidth * 0.6f
            if (isHoleCentered) {
                WindowInsets.Type.systemBars()
            } else {
                WindowInsets.Type.systemBars() or WindowInsets.Type.displayCutout()
            }
        }

    val insets = windowInsets.getInsets(types)
    (v.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(
        insets.left, insets.top, insets.right, insets.bottom
    )
    // Insets are consumed even when the layout params hold no margins, so child views never
    // receive them.
    return WindowInsets.CONSUMED
}

/** Register the cutout/system-bars inset listener on [view]. */
internal fun installInsetsListener(view: FrameLayout) {
    view.setOnApplyWindowInsetsListener(::applyDisplayCutoutInsets)
}

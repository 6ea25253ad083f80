/*
 * Turns a Placeholder description into a loading drawable and sets it as the view's foreground.
 * The drawable is wrapped in PlaceholderDrawable so that clearForeground removes only foregrounds
 * set here. All three variants share the same steps. Color defaults to black, and background color
 * is applied only when given. Size is applied only when given, and sizes that can't be packed to
 * pixels fall back to the drawable's defaultSize.
 */
package app.billboard

import android.graphics.Color
import android.view.View
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize

internal fun View.applyPlaceholder(placeholder: Placeholder) {
    val drawable = when (placeholder) {
        is Placeholder.Circular -> {
            SpinnerDrawable().apply {
                color = placeholder.color?.argb ?: Color.BLACK
                placeholder.backgroundColor?.let { backgroundColor = it.argb }
                placeholder.size?.let {
                    var packed = it.toPackedSize()
                    // Percentage, match-constraint and wrap-content sizes pack to
                    // UNSPECIFIED_SIZE, so the drawable keeps its default size.
                    if (packed == UNSPECIFIED_SIZE) packed = defaultSize
                    size = packed
                }
            }
        }

        is Placeholder.Dots -> {
            TripleCircleLoader().apply {
                color = placeholder.color?.argb ?: Color.BLACK
                placeholder.backgroundColor?.let { backgroundColor = it.argb }
                placeholder.size?.let {
                    var packed = it.toPackedSize()
                    if (packed == UNSPECIFIED_SIZE) packed = defaultSize
                    size = packed
                }
            }
        }

        is Placeholder.Icon -> {
            ColoredImageDrawable(
                context = context,
                name = placeholder.name
            ).apply {
                color = placeholder.color?.argb ?: Color.BLACK
                placeholder.backgroundColor?.let { backgroundColor = it.argb }
                placeholder.size?.let {
                    var packed = it.toPackedSize()
                    if (packed == UNSPECIFIED_SIZE) packed = defaultSize
                    size = packed
                }
            }
        }
    }
    // Replaces whatever foreground the view had before.
    foreground = PlaceholderDrawable(drawable)
}

/**
 * Leaves the foreground alone unless it is a PlaceholderDrawable, so foregrounds set elsewhere
 * survive.
 */
internal fun View.clearForeground() {
    if (foreground is PlaceholderDrawable) {
        foreground = null
    }
}

/**
 * Packs an exact dp size into one Long with equal width and height in pixels. For example, if
 * dpToPx gives 48, the result is (48 shl 32) or 48, which is 206158430256. Any other size yields
 * UNSPECIFIED_SIZE.
 */
internal fun DimensionSize.toPackedSize(): Long {
    return when (this) {
        is DimensionSize.Exact -> {
            val width = dpToPx(amount)
            // Height is derived from the same amount as width, so exact sizes are always square.
            val height = dpToPx(amount)
            // width in the high 32 bits, height in the low 32 bits
            (width.toLong() shl 32) or (height.toLong() and 0xffffffffL)
        }
        is DimensionSize.Percentage -> UNSPECIFIED_SIZE
        DimensionSize.MatchConstraint -> UNSPECIFIED_SIZE
        DimensionSize.WrapContent -> UNSPECIFIED_SIZE
    }
}

/** A packed size that does not resolve to pixels (percentage, match or wrap). */
internal const val UNSPECIFIED_SIZE = -1L

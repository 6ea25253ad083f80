package app.billboard

import android.graphics.Color
import android.view.View
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize

/**
 * Wrapping in PlaceholderDrawable lets clearForeground remove only foregrounds set here. Colour
 * defaults to black, and a null background leaves the drawable's own.
 */
internal fun View.applyPlaceholder(placeholder: Placeholder) {
    val drawable = when (placeholder) {
        is Placeholder.Circular -> {
            CircularPlaceholderDrawable().apply {
                color = placeholder.color?.value ?: Color.BLACK
                placeholder.backgroundColor?.let { backgroundColor = it.value }
                placeholder.size?.let {
                    var packed = it.toPackedSize()
                    // Sizes that don't resolve to pixels fall back to defaultSize; a null size
                    // leaves size unchanged.
                    if (packed == UNSPECIFIED_SIZE) packed = defaultSize
                    size = packed
                }
            }
        }

        is Placeholder.Dots -> {
            DotsPlaceholderDrawable().apply {
                color = placeholder.color?.value ?: Color.BLACK
                placeholder.backgroundColor?.let { backgroundColor = it.value }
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
                icon = placeholder.name
            ).apply {
                color = placeholder.color?.value ?: Color.BLACK
                placeholder.backgroundColor?.let { backgroundColor = it.value }
                placeholder.size?.let {
                    var packed = it.toPackedSize()
                    if (packed == UNSPECIFIED_SIZE) packed = defaultSize
                    size = packed
                }
            }
        }
    }
    foreground = PlaceholderDrawable(drawable)
}

internal fun View.clearForeground() {
    // Any foreground not set by applyPlaceholder is left in place.
    if (foreground is PlaceholderDrawable) {
        foreground = null
    }
}

/**
 * Exact uses amount for both sides, so the result is square; 10 px packs as (10 shl 32) or 10.
 */
internal fun DimensionSize.toPackedSize(): Long {
    return when (this) {
        is DimensionSize.Exact -> {
            val width = amount.toPixels()
            val height = amount.toPixels()
            // width in the high 32 bits, height in the low 32 bits
            (width.toLong() shl 32) or (height.toLong() and 0xffffffffL)
        }
        is DimensionSize.Percentage -> UNSPECIFIED_SIZE
        MatchParent -> UNSPECIFIED_SIZE
        WrapContent -> UNSPECIFIED_SIZE
    }
}

/*
 * A drawable that wraps an icon loaded by name, tints it and can fill a background colour behind
 * it. Width and height are packed into one Long. Setting size calls setBounds, which reaches
 * onBoundsChange and resizes the inner icon to match.
 */
package app.billboard

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

internal class ColoredImageDrawable(
    context: Context,
    name: String
) : Drawable() {

    val drawable =
        context.loadIcon(
            name
        ).apply {
            setBounds(
                0,
                0,
                intrinsicWidth,
                intrinsicHeight
            )
        }

    // Intrinsic size packed as width in the high 32 bits and height in the low 32 bits
    val defaultSize: Long =
        (drawable.intrinsicWidth.toLong() shl 32) or
            (drawable.intrinsicHeight.toLong() and 0xffffffffL)

    /** The drawn size, packed like [defaultSize]; setting it resizes the bounds. */
    var size: Long = defaultSize
        set(value) {
            field = value
            // Unpacks the size. For 48×24 the packed value is (48 shl 32) or 24, so shr 32 gives
            // 48 and the low mask gives 24.
            setBounds(0, 0, (value shr 32).toInt(), (value and 0xffffffffL).toInt())
        }

    /** The icon's tint. */
    var color: Int = Color.BLACK
        set(value) {
            field = value
            drawable.setTint(value)
            invalidateSelf()
        }

    init {
        setBounds(
            0,
            0,
            (size shr 32).toInt(),
            (size and 0xffffffffL).toInt()
        )
    }

    var backgroundColor = 0

    override fun onBoundsChange(
        bounds: Rect
    ) {
        drawable.bounds = bounds
    }

    override fun draw(
        canvas: Canvas
    ) {
        // A value of 0 means no background, so nothing is filled.
        if (backgroundColor != 0) {
            canvas.drawColor(
                backgroundColor
            )
        }

        // The icon is drawn after the background so it paints on top.
        drawable.draw(
            canvas
        )
    }

    /**
     * Alpha and colour filter requests are ignored; only tint and background affect drawing.
     */
    override fun setAlpha(
        alpha: Int
    ) {}

    override fun setColorFilter(
        colorFilter: ColorFilter?
    ) {}

    override fun getOpacity() =
        PixelFormat.TRANSLUCENT
}

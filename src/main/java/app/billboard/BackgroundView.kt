/*
 * A plain View whose background drawable comes from either a circular or a horizontal style. The
 * color and visible values are pushed onto whichever drawable is current through per-style
 * bindings. Setting isHorizontal swaps the drawable and reapplies both values. Each setter calls
 * applyColorFilter, so the drawable follows the fields.
 */
package app.billboard

import android.content.Context
import android.graphics.Color
import android.view.View

internal class BackgroundView(context: Context) : View(context) {

    /**
     * Starts circular, and init replaces it with a fresh circular style whose drawable is
     * installed as the background.
     */
    private var background: BackgroundStyle = CircularStyle()

    var color: Int = Color.BLACK
        set(value) {
            field = value
            applyColorFilter()
        }

    var visible: Boolean = true
        set(value) {
            field = value
            applyColorFilter()
        }

    private fun setType(type: BackgroundStyle) {
        background = type
        val drawable = when (type) {
            is CircularStyle -> type.background
            is HorizontalStyle -> type.background
        }

        setBackground(drawable)
    }

    var isHorizontal: Boolean = false
        set(value) {
            // Returning early on an unchanged value avoids building a new style and dropping the
            // current drawable.
            if (field == value) return

            field = value

            setType(if (value) HorizontalStyle() else CircularStyle())
            applyColorFilter()
        }

    fun applyColorFilter() {
        // Each binding is read first and written only when it differs, so a repeat call with
        // unchanged values writes nothing.
        when (val background = background) {
            is CircularStyle -> {
                PaintColorProperty(background.background).apply {
                    if (get() != color) set(color)
                }
                VisibilityPropertyBinding(background.background).apply {
                    if (get() != visible) set(visible)
                }
            }
            is HorizontalStyle -> {
                ColorPropertyBinding(background.background).apply {
                    if (get() != color) set(color)
                }

                PlayableVisibilityBinding(background.background).apply {
                    if (get() != visible) {
                        set(visible)
                    }
                }
            }
        }
    }

    init {
        setType(CircularStyle())
    }
}

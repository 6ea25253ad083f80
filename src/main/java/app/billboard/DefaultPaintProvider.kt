/*
 * Each call builds a new anti-aliased, half-transparent dark gray Paint.
 */
package app.billboard

import android.graphics.Color
import android.graphics.Paint

object DefaultPaintProvider : () -> Paint {

    override fun invoke(): Paint {
        return Paint().apply {
            isAntiAlias = true
            color = Color.DKGRAY
            // This must follow the color assignment, because setting color also replaces alpha.
            alpha = 128
        }
    }
}

package app.billboard

import android.graphics.drawable.Drawable

/** The indeterminate drawable a BackgroundView shows: a circular spinner or a horizontal pulse. */
sealed interface BackgroundStyle {
    val background: Drawable
}

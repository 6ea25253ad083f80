package app.billboard

import android.content.Context
import android.util.DisplayMetrics

/**
 * Integer math truncates. For example, 10 dp at 420 dpi gives 4200 / 160 = 26 px.
 */
internal fun Int.dpToPx(context: Context): Int =
    this * context.resources.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT

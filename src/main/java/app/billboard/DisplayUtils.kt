package app.billboard

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics

/**
 * Integer math truncates. For example, 10 dp at 420 dpi gives 4200 / 160 = 26 px.
 */
internal fun Int.dpToPx(context: Context): Int =
    this * context.resources.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT

/** [dp] in pixels at the system display density, for drawables that have no context. */
internal fun dpToPx(dp: Int): Int =
    dp * Resources.getSystem().displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT

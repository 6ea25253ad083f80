package color

import androidx.annotation.ColorInt

/**
 * A colour of the billboard wire models, read from "#RRGGBB" or "#AARRGGBB" by
 * app.billboard.ColorJsonAdapter; [argb] is the packed ARGB int the views take.
 */
data class Color(@ColorInt val argb: Int)

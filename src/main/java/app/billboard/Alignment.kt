package app.billboard

import android.text.TextUtils
import android.view.Gravity

/** A button's text alignment (model `txtAlignment`). */
enum class Alignment(val toGravity: Int) {
    START(Gravity.START or Gravity.CENTER_VERTICAL),
    CENTER(Gravity.CENTER),
    END(Gravity.END or Gravity.CENTER_VERTICAL)
}

/** A button's text ellipsis (model `txtEllipsize`). */
enum class Ellipsize(val truncateAt: TextUtils.TruncateAt) {
    START(TextUtils.TruncateAt.START),
    MIDDLE(TextUtils.TruncateAt.MIDDLE),
    END(TextUtils.TruncateAt.END),
    MARQUEE(TextUtils.TruncateAt.MARQUEE)
}

/** How an image fills its view (model `contentScale`). */
enum class ContentScale { CENTER_CROP, FIT_CENTER, FIT_XY }

/*
 * FrameLayout that keeps the AttributeSet it was created with as a public property, so callers can
 * read it later.
 */
package app.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

public class AttributedFrame(
    context: Context,
    public val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes)

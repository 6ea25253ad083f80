package app.billboard

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import ir.tapsell.mediation.core.CoreLogTags
import kotlin.math.roundToInt
import logging.Logger2

/**
 * Holds at most one dim overlay, which is created on the first call and reused afterwards.
 */
class DimLayerManager(
    private val context: Context,
    private val layoutDrawHelper: BillboardLayoutManager
) {
    var dimView: ConstraintLayout? = null

    /**
     * Creates and shows the dim layer with pause layout elements.
     */
    fun showDimLayer(pauseLayout: PauseLayout, container: ConstraintLayout) {
        // The reuse path skips layout, so the elements are laid out only on the first call. Later
        // calls only make the given elements appear again.
        if (dimView != null) {
            // Reuse existing dim view
            dimView!!.visibility = View.VISIBLE
            // Show the pause layout elements again
            for (element in pauseLayout.elements) {
                element.appear(context)
            }
        } else {
            // Create new dim view
            val view = ConstraintLayout(context)
            view.id = View.generateViewId()

            // Set semi-transparent background (default: 50% dim)
            val dimLevel = pauseLayout.windowDimLevel
            val backgroundColor = try {
                // Out-of-range or NaN levels fall back to 0.5. For example, 0.5 * 255 = 127.5
                // rounds to 128, which gives "#80000000".
                val alpha = if (dimLevel in 0.0..1.0) dimLevel else 0.5f
                val alphaInt = (alpha * 255).roundToInt()
                // Alpha is the top ARGB byte. Padding keeps it at two hex digits, so 10 becomes
                // "0a".
                val colorHex =
                    "#" + Integer.toHexString(alphaInt).padStart(2, '0') + "000000"
                Color.parseColor(colorHex)
            } catch (e: IllegalArgumentException) {
                // Fall back to gray if the color can't be parsed
                Logger2.error(
                    CoreLogTags.instance.utilsTag,
                    "Error trying to parse dim background color",
                    e
                )
                Color.GRAY
            }
            view.setBackgroundColor(backgroundColor)

            // Set high elevation to appear above content
            view.elevation = 25f

            this.dimView = view

            // Add dim view to container
            container.addView(view, ConstraintLayout.LayoutParams(-1, -1))

            // Layout pause layout elements on the dim view
            layoutDrawHelper.layoutElements(view, ArrayList(pauseLayout.elements))
        }
    }
}

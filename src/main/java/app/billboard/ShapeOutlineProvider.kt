/*
 * Supplies a view's outline from a Shape so the view can be clipped to it, either as a rounded
 * rectangle over the view's full size or as a circle. Sizes come from the view given to the
 * constructor, not the one passed to getOutline.
 */
package app.billboard

import android.graphics.Outline
import android.graphics.Path
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape

internal class ShapeOutlineProvider(
    private val shape: Shape,
    private val view: View,
) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        when (val shapeConfig = shape) {

            is Shape.Rounded -> {
                val path = Path()

                val w = this.view.width.toFloat()
                val h = this.view.height.toFloat()


                // The wire shape has one radius (dp) for all four corners.
                val radius = shapeConfig.radius.dpToPx(this.view.context).toFloat()
                val topLeftCorner = radius
                val topRightCorner = radius
                val bottomLeftCorner = radius
                val bottomRightCorner = radius

                // Holds an x and a y radius for each corner, in the order top-left, top-right,
                // bottom-right, bottom-left, as addRoundRect expects.
                val radii = floatArrayOf(
                    topLeftCorner, topLeftCorner,
                    topRightCorner, topRightCorner,
                    bottomRightCorner, bottomRightCorner,
                    bottomLeftCorner, bottomLeftCorner
                )

                path.addRoundRect(0f, 0f, w, h, radii, Path.Direction.CW)
                // From Android R, setPath accepts any path; before that, only a convex path can be
                // set, and a rounded rectangle is convex.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    outline.setPath(path)
                } else {
                    outline.setConvexPath(path)
                }
            }

            Shape.Circle -> {
                // Uses the shorter side, so a 200×100 view gets a 100×100 circle anchored at its
                // top-left corner.
                val size = this.view.width.coerceAtMost(this.view.height)
                outline.setOval(0, 0, size, size)
            }
        }
    }
}

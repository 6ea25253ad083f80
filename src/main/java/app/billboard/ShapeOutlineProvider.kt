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


                val topLeftCorner = shapeConfig.topLeft
                val topRightCorner = shapeConfig.topRight
                val bottomLeftCorner = shapeConfig.bottomLeft
                val bottomRightCorner = shapeConfig.bottomRight

                val radii = floatArrayOf(
                    topLeftCorner, topLeftCorner,
                    topRightCorner, topRightCorner,
                    bottomRightCorner, bottomRightCorner,
                    bottomLeftCorner, bottomLeftCorner
                )

                path.addRoundRect(0f, 0f, w, h, radii, Path.Direction.CW)
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    outline.setPath(path)
                } else {
                    outline.setConvexPath(path)
                }
            }

            is Shape.AllRounded -> {
                outline.setRoundRect(
                    0,
                    0,
                    this.view.width,
                    this.view.height,
                    shapeConfig.radius
                )
            }

            is CircleShape -> {
                val size = this.view.width.coerceAtMost(this.view.height)
                outline.setOval(0, 0, size, size)
            }
        }
    }
}

package app.billboard

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.animation.AnimationHelper
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick

/**
 * Represents a UI element in the Billboard interface that functions as a colored rectangle.
 * This element supports customizable styling through [color] and [shape], and can be
 * animated or positioned using the base [BillboardElement] properties.
 */
internal class RectangleElement(
    tag: String,
    adId: String,
    size: Size,
    position: Position,
    visibility: Visibility,
    appearTime: TriggerTime,
    disappearTime: TriggerTime?,
    removable: Boolean,
    onClick: OnClick,
    appearAnimations: List<Animation>,
    private val color: Int,
    private val shape: Shape?,
) : BillboardElement(
    ElementType.Rectangle,
    tag,
    adId,
    size,
    position,
    visibility,
    appearTime,
    disappearTime,
    removable,
    onClick,
    appearAnimations
) {

    /**
     * Creates the physical [FrameLayout] representation of the rectangle.
     * Applies the specified background [color] and configures a [ShapeOutlineProvider]
     * to clip the view according to the [shape] property if it is not null.
     */
    override fun createView(context: Context): View {
        return FrameLayout(context).apply {
            setBackgroundColor(color)

            shape?.let {
                outlineProvider = ShapeOutlineProvider(
                    shape = shape,
                    view = this,
                )
                clipToOutline = true
            }
        }
    }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {
    }

    override fun onAppear(context: Context, onAppeared: AppearAction) {
        onAppeared()
        animations.run {
            view?.let {
                AnimationHelper.playAnimations(it, this)
            }
        }
    }

    override fun onPause() {

    }

    override fun onResume() {

    }

    override fun release() {

    }

    override fun onDestroyed() {

    }
}

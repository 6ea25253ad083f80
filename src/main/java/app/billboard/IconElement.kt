/*
 * A billboard element that shows a tinted icon, optionally clipped to a shape, and can swap
 * between its main and alternate image. At creation it registers Observer2 with AdStateTracker
 * under its ad id. Each time Observer2 fires, it loads the other image and flips showingAlternate,
 * but only when an alternate name is set. createView builds the ImageView. onAppear reports the
 * appearance first and then plays the element's animations on the view. Pause, resume, destroy and
 * release do nothing.
 */
package app.billboard

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.animation.AnimationHelper
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick

class IconElement(
    tag: String,
    adId: String,
    size: Size,
    position: Position,
    visibility: Visibility,
    appearTime: TriggerTime,
    hideTime: TriggerTime?,
    mandatory: Boolean,
    onClick: OnClick,
    appearAnimations: List<Animation>,
    val name: String,
    val alternateIconName: String?,
    val tintColor: Int,
    val backgroundColor: Int,
    val shape: Shape?
) : BillboardElement(
    ElementType.Icon,
    tag,
    adId,
    size,
    position,
    visibility,
    appearTime,
    hideTime,
    mandatory,
    onClick,
    appearAnimations
) {

    init {
        // Create the shared notifiers on first use
        AdStateTracker.get().observe(
            adId,
            Observer2(
                this
            )
        )
    }

    /**
     * false means the main icon is showing; Observer2 flips it on each swap.
     */
    var showingAlternate = false

    override fun release() {}

    override fun createView(
        context: Context
    ): View =
        ImageView(context).apply {
            // The tint is applied as a colour filter on the image, while the background colour is
            // set separately.
            setColorFilter(tintColor)
            setImageDrawable(
                context.loadIcon(name)
            )
            setBackgroundColor(backgroundColor)

            // With a shape, the outline provider defines the clip, so both the image and its
            // background are cut to that shape.
            if (shape != null) {
                outlineProvider = ShapeOutlineProvider(shape, this)
                clipToOutline = true
            }
        }

    override fun applyConstraints(
        context: Context,
        constraintSet: ConstraintSet
    ) {
        // Before createView has run there is no view, and nothing is changed.
        val v =
            view ?: return

        // A higher elevation draws this view above sibling elements with lower elevation.
        v.elevation = 24f
    }

    override fun onAppear(context: Context, onAppeared: AppearAction) {
        // The callback runs before the animations start, so the caller learns of the appearance
        // without waiting for them to finish.
        onAppeared()

        view?.run {
            AnimationHelper.playAnimations(this, animations)
        }
    }

    override fun onPause() {}

    override fun onResume() {}

    override fun onDestroyed() {}
}

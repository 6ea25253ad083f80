/*
 * Places billboard elements inside a ConstraintLayout and schedules when each one appears and
 * hides. layoutElements is the entry point. It rebuilds the children from the element list, giving
 * each view the element's tagHash as its id. It then calls applyConstraints to size and anchor
 * every element for the current orientation, and finally scheduleTriggers to register show and
 * hide callbacks with the TriggerScheduler. Anchors name other elements by tag, so every element
 * referenced as an anchor must be laid out in the same pass.
 */
package app.billboard

import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import logging.Logger2
import ir.tapsell.mediation.billboard.ad.draw.size.AspectRatios
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler
import java.util.ArrayList

class BillboardLayoutManager internal constructor(
    private val context: Context,
    private val triggerResolver: TriggerScheduler
) {
    /**
     * Builds one ConstraintSet from the layout's current state, rewrites the entries for each
     * element and applies them all at once at the end.
     */
    fun applyConstraints(constraintLayout: ConstraintLayout, elements: ArrayList<BillboardElement>) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(constraintLayout)

        for (element in elements) {
            // Existing constraints for this id are dropped first, so a repeated call (for example
            // after a rotation) does not merge old connections with new ones.
            constraintSet.clear(element.tagHash)

            val drawableView = element.view
            // Elements without a view skip sizing and padding, but they still get visibility and
            // anchor constraints under their tagHash.
            if (drawableView != null) {
                val size = element.size
                // Landscape uses the landscape size; every other orientation value falls back to
                // portrait.
                val sizeOrientation = when (context.resources.configuration.orientation) {
                    Configuration.ORIENTATION_LANDSCAPE -> size.landscape
                    else -> size.portrait
                }
                // With neither dimension given, both become 0, which ConstraintSet treats as
                // match-constraint, so the element fills the space between its anchors. The null
                // cases in the branches below then do nothing.
                if (sizeOrientation.width == null && sizeOrientation.height == null) {
                    constraintSet.constrainWidth(drawableView.id, 0)
                    constraintSet.constrainHeight(drawableView.id, 0)
                }
                when (val elementHeight = sizeOrientation.height) {
                    DimensionSize.MatchConstraint -> constraintSet.constrainHeight(drawableView.id, 0)
                    is DimensionSize.Exact -> constraintSet.constrainHeight(
                        drawableView.id,
                        elementHeight.amount.dpToPx(context)
                    )
                    is DimensionSize.Percentage -> {
                        // Only fractions strictly between 0 and 1 are accepted: 0.5 gives half the
                        // parent's height, while 0 or 1.0 is logged and falls back to
                        // match-constraint.
                        if (!(elementHeight.amount < 1 && elementHeight.amount > 0)) {
                            Logger2.error(
                                LogTags.tag, LogTags.elementTag,
                                "Invalid value was provided for element size.",
                                Pair("Value", elementHeight.amount)
                            )
                            constraintSet.constrainHeight(drawableView.id, 0)
                        } else {
                            constraintSet.constrainPercentHeight(drawableView.id, elementHeight.amount)
                        }
                    }
                    DimensionSize.WrapContent -> constraintSet.constrainHeight(drawableView.id, ConstraintSet.WRAP_CONTENT)
                    else -> {
                    }
                }

                when (val elementWidth = sizeOrientation.width) {
                    DimensionSize.MatchConstraint -> constraintSet.constrainWidth(drawableView.id, 0)
                    is DimensionSize.Exact -> constraintSet.constrainWidth(
                        drawableView.id,
                        elementWidth.amount.dpToPx(context)
                    )
                    is DimensionSize.Percentage -> {
                        if (!(elementWidth.amount < 1 && elementWidth.amount > 0)) {
                            Logger2.error(
                                LogTags.tag, LogTags.elementTag,
                                "Invalid value was provided for element size.",
                                Pair("Value", elementWidth.amount)
                            )
                            constraintSet.constrainWidth(drawableView.id, 0)
                        } else {
                            constraintSet.constrainPercentWidth(drawableView.id, elementWidth.amount)
                        }
                    }
                    DimensionSize.WrapContent -> constraintSet.constrainWidth(drawableView.id, ConstraintSet.WRAP_CONTENT)
                    else -> {
                    }
                }
                // A ratio is applied only if it matches AspectRatios.aspectRatioPattern; otherwise
                // it is logged and the element keeps the sizes set above.
                if (sizeOrientation.dimensionRatio != null) {
                    if (AspectRatios.aspectRatioPattern.matches(sizeOrientation.dimensionRatio)) {
                        constraintSet.setDimensionRatio(
                            drawableView.id,
                            sizeOrientation.dimensionRatio
                        )
                    } else {
                        Logger2.error(
                            LogTags.tag, LogTags.elementTag,
                            "Invalid dimension ratio was provided for element size.",
                            Pair("Value", sizeOrientation.dimensionRatio)
                        )
                    }
                }
                // Padding values are passed to setPadding unconverted, so they are in pixels,
                // unlike sizes and margins, which go through dpToPx.
                if (sizeOrientation.padding != null) {
                    drawableView.setPadding(
                        sizeOrientation.padding.left,
                        sizeOrientation.padding.top,
                        sizeOrientation.padding.right,
                        sizeOrientation.padding.bottom
                    )
                }
            }
            // The element may adjust the set itself after the generic sizing and before visibility
            // and anchoring are written.
            element.applyConstraints(context, constraintSet)
            // INVISIBLE rather than GONE keeps the element in the layout, so elements anchored to
            // it keep their positions.
            if (element.canShow(context)) {
                constraintSet.setVisibility(element.tagHash, View.VISIBLE)
            } else {
                constraintSet.setVisibility(element.tagHash, View.INVISIBLE)
            }
            val elementTag = element.tagHash
            val sides = when (context.resources.configuration.orientation) {
                Configuration.ORIENTATION_LANDSCAPE -> element.position.landscape
                else -> element.position.portrait
            }
            // The element's LEFT side is driven by sides.left and its RIGHT side by sides.right,
            // whatever the local names suggest.
            val rightPosition = sides.left
            val leftPosition = sides.right
            // With no horizontal anchor, the element is tied to both parent edges, which centres
            // it horizontally.
            if (rightPosition == null && leftPosition == null) {
                constraintSet.connect(elementTag, ConstraintSet.LEFT, 0, ConstraintSet.LEFT)
                constraintSet.connect(elementTag, ConstraintSet.RIGHT, 0, ConstraintSet.RIGHT)
            }
            // An anchor tag of "PAGE" targets the parent layout (id 0)
            if (rightPosition != null) {
                // Any other anchor resolves to the view whose id equals sumCharCodes of the anchor
                // tag. layoutElements gives each view its element's tagHash as id, so the two
                // values must agree for the connection to find its target.
                constraintSet.connect(
                    elementTag, ConstraintSet.LEFT,
                    if (rightPosition.elementTag == "PAGE") 0 else rightPosition.elementTag.sumCharCodes(),
                    rightPosition.elementSide.ref,
                    rightPosition.margin.dpToPx(context)
                )
            }
            if (leftPosition != null) {
                constraintSet.connect(
                    elementTag, ConstraintSet.RIGHT,
                    if (leftPosition.elementTag == "PAGE") 0 else leftPosition.elementTag.sumCharCodes(),
                    leftPosition.elementSide.ref,
                    leftPosition.margin.dpToPx(context)
                )
            }
            val topPosition = sides.top
            val bottomPosition = sides.bottom
            // Likewise, with no vertical anchor the element is tied to the parent's top and
            // bottom, which centres it vertically.
            if (topPosition == null && bottomPosition == null) {
                constraintSet.connect(elementTag, ConstraintSet.TOP, 0, ConstraintSet.TOP)
                constraintSet.connect(elementTag, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM)
            }
            if (topPosition != null) {
                constraintSet.connect(
                    elementTag, ConstraintSet.TOP,
                    if (topPosition.elementTag == "PAGE") 0 else topPosition.elementTag.sumCharCodes(),
                    topPosition.elementSide.ref,
                    topPosition.margin.dpToPx(context)
                )
            }
            if (bottomPosition != null) {
                constraintSet.connect(
                    elementTag, ConstraintSet.BOTTOM,
                    if (bottomPosition.elementTag == "PAGE") 0 else bottomPosition.elementTag.sumCharCodes(),
                    bottomPosition.elementSide.ref,
                    bottomPosition.margin.dpToPx(context)
                )
            }
        }

        // Writes every element's constraints to the layout in one step, after all elements have
        // been processed.
        constraintSet.applyTo(constraintLayout)
    }

    /**
     * Registers an appear callback for every element and, when hideTime is set, a hide callback.
     * Both use the same ad id and ElementKey built from the element's tag.
     */
    fun scheduleTriggers(elements: ArrayList<BillboardElement>) {
        for (element in elements) {

            Logger2.trace(
                LogTags.tag, LogTags.elementTag, "Drawing element.",
                Pair("Type", element.type),
                Pair("Tag", element.tag)
            )

            triggerResolver.schedule(
                triggerTime = element.appearTime,
                adId = element.adId,
                base = ElementKey(element.tag)
            ) {
                // Here this is the manager, passed along so the element can appear using the
                // manager's context.
                showElementContent(element, this)
            }
            val hideTime = element.hideTime
            if (hideTime != null) {
                triggerResolver.schedule(
                    triggerTime = hideTime,
                    adId = element.adId,
                    base = ElementKey(element.tag)
                ) {
                    hideElement(element)
                }
            }
        }
    }

    companion object {
        var instance: BillboardLayoutManager? = null

        /**
         * Shows the element through its own appear, using the manager's context.
         */
        private fun showElementContent(element: BillboardElement, manager: BillboardLayoutManager) {
            element.appear(manager.context)
        }

        private fun hideElement(element: BillboardElement) {
            // A hide arriving when the element is not ACTIVE is reported as an invalid Disappear
            // and otherwise ignored.
            if (element.lifecycleState != ElementState.ACTIVE) {
                element.reportInvalidState("Disappear")
                return
            }
            // Only an element that has actually appeared is torn down. A hide firing before the
            // appear callback leaves the element untouched.
            if (element.appearanceState == ElementPhase.APPEARED) {
                element.onDestroyed()
                element.setAppearanceState(ElementPhase.DISAPPEARED)
                element.view?.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * A null layout makes the whole call a no-op: no views are created and no triggers are
     * scheduled.
     */
    fun layoutElements(layout: ConstraintLayout?, elements: ArrayList<BillboardElement>) {
        if (layout == null) {
            return
        }
        // Clears the previous children so that calling this again does not stack duplicate views.
        layout.removeAllViews()

        for (element in elements) {
            // The view gets the element's tagHash as its id, the same id applyConstraints targets
            // and other elements anchor to.
            val drawableView = element.createView(context)
            if (drawableView != null) {
                drawableView.id = element.tagHash
            }
            element.view = drawableView
            // bindClick runs for every element, including those whose createView returned null.
            element.bindClick(context)
            if (drawableView != null) {
                // Width and height here are 0 (PARENT_ID); applyConstraints, which runs next, sets
                // the real sizes.
                layout.addView(
                    drawableView, ConstraintLayout.LayoutParams(
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.PARENT_ID
                    )
                )
            }
        }
        // Constraints need the views already added, and triggers are scheduled last so callbacks
        // find the views in place.
        applyConstraints(layout, elements)
        scheduleTriggers(elements)
    }
}

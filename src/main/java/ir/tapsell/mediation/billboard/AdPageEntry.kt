/*
 * Base for an ad shown as pages inside a container, resolving the billboard component and its
 * controller at construction. bind supplies the layout, then show or draw renders the next page
 * into it: a 1-based counter advances, the page's layout is applied and its elements started, or
 * the entry dismisses when no page is left. The banner variant sizes its frame from stored banner
 * sizes and dismisses through the controller.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import ad.request.BannerSize
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.billboard.ad.state.IllegalAdStateException
import logging.Logger2
import ads.runtime.MediationRegistry

internal sealed class AdPageEntry(
    val ad: AdDefinition,
    val container: FrameLayout
) {
    /**
     * Count of pages drawn so far; 0 means none, so page n sits at pages[n - 1].
     */
    var pageIndex: Int = 0
    var layout: ConstraintLayout? = null

    /**
     * Resolved once per entry at construction; a missing component throws, and controller below
     * relies on this being initialized first.
     */
    val billboard: Billboard =
        MediationRegistry.getComponent(Billboard::class.java)
            ?: throw TapsellException("Unable to find billboard component in onboard ad")

    val controller = billboard.getController()
    var status = PageStatus.INITIATED
        private set

    /**
     * After one draw pageIndex is 1 and this returns pages[0]; before any draw it returns null.
     */
    fun currentPage(): AdDefinition.AdPage? = pageIndex.takeIf { it > 0 }?.let { ad.pages[it - 1] }

    fun logInvalidState(task: String) {
        Logger2.warn(
            "Billboard",
            "Draw",
            "Ad `$task` was called with an invalid state",
            "State" to status.name
        )
    }

    @Throws(IllegalAdStateException::class)
    fun draw() {
        // Only an INITIATED entry may draw; since a successful draw sets ACTIVE, a second call on
        // the same entry throws.
        if (status != PageStatus.INITIATED)
            throw IllegalAdStateException("Received draw call for a $status ad")
        // Takes the page at the old index and advances the counter, e.g. 0 becomes 1 and pages[0]
        // is drawn; with no pages left the run branch below logs and dismisses.
        pageIndex.takeIf { it < ad.pages.size }?.let {
            ++pageIndex
            ad.pages[it]
        }?.also {
            // Needs bind to have set layout first; with a null layout the background and attach
            // steps are skipped.
            layout?.setBackgroundColor(it.background)
            it.layoutManager.applyLayout(layout, it.elements)
            layout?.let(it::attachTo)
            it.prepareElements()
            it.startElements()
            status = PageStatus.ACTIVE
        } ?: run {
            Logger2.info("Billboard", "Draw", "Received draw call but no page was found")
            dismiss()
        }
    }


    abstract fun bind(context: Context)

    @Throws(TapsellException::class)
    abstract fun show(context: Context)

    /**
     * True if any element of the current page is on screen; false before any draw.
     */
    fun isVisible(context: Context): Boolean {
        currentPage()?.elements?.let {
            for (element in it)
                if (element.isVisibleOnScreen(context))
                    return true
        }
        return false
    }

    abstract fun dismiss()

    class InterstitialPage(ad: AdDefinition, container: FrameLayout) :
        BillboardPageBase(ad, container)

    class RewardPage(
        ad: AdDefinition,
        container: FrameLayout
    ) : BillboardPageBase(ad, container)

    class Portrait(
        ad: AdDefinition,
        container: FrameLayout
    ) : BillboardPageBase(ad, container)


    class BannerPageEntry(
        ad: AdDefinition,
        container: FrameLayout
    ) : AdPageEntry(ad, container) {

        private val subscriptionHolder: StateSubscriptionHolder =
            billboard.getStateSubscriptions()

        override fun bind(context: Context) {
            val layout = ConstraintLayout(container.context).apply {
                id = View.generateViewId()
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
            this.layout = layout
            // Clears the container so only this entry's centered frame, holding the full-size
            // layout, remains.
            container.removeAllViews()
            val containerLayout = FrameLayout(context)
            // Falls back to BANNER_320_50 when no size is stored for this ad id; the dp values are
            // converted to pixels for the frame.
            val size = subscriptionHolder.sizes[ad.id] ?: BannerSize.BANNER_320_50
            containerLayout.layoutParams = FrameLayout.LayoutParams(
                DensityUtils.dpToPx(size.width, context),
                DensityUtils.dpToPx(size.height, context),
                Gravity.CENTER
            )
            containerLayout.addView(layout)
            container.addView(containerLayout)
        }

        @Throws(IllegalAdStateException::class)
        override fun show(context: Context) {
            draw()
        }

        override fun dismiss() {
            controller.dismiss(ad.id)
        }
    }

}

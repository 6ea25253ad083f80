/*
 * Base for an onboard ad that shows one AdData's pages inside a container, one page per draw call.
 * pageIndex counts the pages already drawn. State gates drawing: draw accepts only INITIATED and
 * then moves the ad to ACTIVE. Subclasses supply show, initialize and fail. The layout field is
 * used only once something sets it; while it is null, draw skips the background and triggers but
 * still runs the page's drawer and callbacks.
 */
package app.billboard

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import ads.runtime.MediationRegistry
import logging.Logger2
import ir.tapsell.mediation.billboard.ad.state.IllegalAdStateException
import ir.tapsell.mediation.core.internal.TapsellException

abstract class OnboardAdBase(
    val adData: AdData, val container: FrameLayout
) {
    var layout: ConstraintLayout? = null
    var pageIndex: Int = 0

    @Throws(TapsellException::class)
    abstract fun show(context: Context)
    abstract fun initialize(context: Context)

    /**
     * Resolved at construction, so creating any subclass throws TapsellException when no billboard
     * component is registered.
     */
    val billboard: Billboard = MediationRegistry.getComponent(Billboard::class.java)
        ?: throw TapsellException("Unable to find billboard component in onboard ad")
    val stateNotifier = AdStateManager.instance ?: AdStateManager().also { AdStateManager.instance = it }
    var state = AdState.INITIATED

    fun createLayout(): ConstraintLayout {
        val l = ConstraintLayout(container.context)
        l.id = View.generateViewId()
        l.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return l
    }

    abstract fun fail()

    fun reportInvalidState(adId: String) {
        Logger2.warn(
            LogTags.BILLBOARD, LogTags.ONBOARD, "Ad `${adId}` was called with an invalid state",
            "State" to state.name
        )
    }

    fun getCurrentPage(): AdPage? {
        // pageIndex already points past the drawn page, so the current one sits at pageIndex - 1.
        // For example, after two draws pageIndex is 2 and pages[1] is returned. Before any draw
        // the result is null.
        return if (pageIndex <= 0) null else adData.pages[pageIndex - 1]
    }

    @Throws(IllegalAdStateException::class)
    fun draw() {
        if (state != AdState.INITIATED) {
            throw IllegalAdStateException("Received draw call for a $state ad")
        }

        // With no pages left, or none at all, the ad fails instead of drawing, and state stays
        // INITIATED.
        if (pageIndex >= adData.pages.size){
            Logger2.error(LogTags.BILLBOARD, LogTags.ONBOARD, "Received draw call but no page was found")
            fail()
            return
        }
        val page = adData.pages[pageIndex++]
        val layout = this.layout

        // Set background color
        layout?.setBackgroundColor(page.backgroundColor)
        // Add the elements
        page.drawer.layoutElements(layout, page.elements)
        // Applying constraints after adding all elements to view
        layout?.let { page.scheduleTriggers(it) }
        // Call the render callback
        page.scheduleCompletion()

        page.scheduleUnregister()

        // Any later draw throws, since only INITIATED is accepted.
        state = AdState.ACTIVE
    }
}

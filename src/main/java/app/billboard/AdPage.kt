/*
 * Models one billboard page: its elements, an optional pause layout with dim layer, and timing
 * triggers registered on the shared TriggerScheduler under the page's adId. The constructor
 * requires the Billboard component and shares the AdStateManager and BillboardLayoutManager
 * singletons, creating them on first use. The schedule methods arm the triggers: pause-layout
 * appear times call pauseOnscreen, dismiss times call resumeOnscreen, the completion time sets
 * completed, and the show trigger dismisses the ad. recycle tears the page down and cancels those
 * same triggers, so it should run once the page is no longer displayed.
 */
package app.billboard

import ir.tapsell.clock.CoreComponentHolder
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import ads.runtime.MediationRegistry
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerBase
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.core.internal.TapsellException
import logging.Logger2
import java.util.Objects

class AdPage constructor(
    val tag: String,
    val adId: String,
    val elements: java.util.ArrayList<BillboardElement>,
    val backgroundColor: Int,
    val showTrigger: TriggerTime?,
    val pauseLayout: PauseLayout?,
    val completeTime: TriggerTime,
) {
    internal val scheduler: TriggerScheduler
    val adStateNotifier: AdStateManager
    val drawer: BillboardLayoutManager
    val pageLayout: DimLayerManager
    /**
     * Set only by markCompleted when completeTime fires; nothing here resets it.
     */
    var completed: Boolean = false

    init {
        // The looked-up component is discarded; this only fails construction with TapsellException
        // when Billboard is not registered.
        MediationRegistry.getComponentByClass(Billboard::class.java)
            ?: throw TapsellException("Unable to find billboard component in ad page")
        this.scheduler = TimingManagerHolder.getInstance()
        // Created on first use and then shared by every page and by BillboardHolder.
        if (AdStateManager.instance == null) {
            AdStateManager.instance = AdStateManager()
        }
        this.adStateNotifier = AdStateManager.instance!!
        if (BillboardLayoutManager.instance == null) {
            val context = CoreComponentHolder.coreComponent.context
            BillboardLayoutManager.instance = BillboardLayoutManager(context, TimingManagerHolder.getInstance())
        }
        this.drawer = BillboardLayoutManager.instance!!
        // One dim layer per page, drawn with the same BillboardLayoutManager held in drawer.
        this.pageLayout = DimLayerManager(CoreComponentHolder.coreComponent.context, drawer)
    }

    /**
     * Destroys page and pause-layout elements, drops the dim view and clears every trigger this
     * page registered.
     */
    fun recycle() {
        for (element in elements) {
            element.destroy()
        }
        val k = pageLayout
        val f2 = pauseLayout
        if (f2 != null) {
            for (element in f2.elements) {
                element.destroy()
            }
        }
        k.dimView = null
        // The page's own timers (dismiss, completion, pause layout) end with it: left early, its
        // dismiss timer would otherwise dismiss the next page.
        for (time in listOfNotNull(showTrigger, completeTime) + f2?.appearTimes.orEmpty() + f2?.dismissTimes.orEmpty()) {
            scheduler.stateFullScheduler.cancelTask(time.triggerId)
            // Removing the paused entry as well means a later RescheduleAction for this trigger id
            // finds nothing to restart.
            scheduler.stateFullScheduler.pausedTasks.remove(time.triggerId)
        }
    }

    /**
     * Does nothing without a pause layout; each appear time pauses the page and each dismiss time
     * resumes it, so two appear times give two pauses.
     */
    fun scheduleTriggers(layout: ConstraintLayout) {
        val f2 = pauseLayout
        if (f2 != null) {
            for (time in f2.appearTimes) {
                scheduler.schedule(time, adId, TriggerBase.AdState) { pauseOnscreen(layout) }
            }
            for (time in f2.dismissTimes) {
                scheduler.schedule(time, adId, TriggerBase.AdState) { resumeOnscreen() }
            }
        }
    }

    fun scheduleCompletion() {
        scheduler.schedule(completeTime, adId, TriggerBase.AdState) { markCompleted() }
    }

    /**
     * With a null showTrigger no dismissal is scheduled and the ad stays until dismissed
     * elsewhere.
     */
    fun scheduleUnregister() {
        val e = this.showTrigger
        if (e != null) {
            scheduler.schedule(e, adId, TriggerBase.AdState) { unregisterAd() }
        }
    }

    private fun markCompleted() {
        Logger2.debug(LogTags.PAGE_RECYCLE, LogTags.DEBUG, "Ad page was completed.", "Tag" to tag)
        completed = true
    }

    private fun unregisterAd() {
        adStateNotifier.dismissAd(adId)
    }

    /**
     * Runs the ad's timedAds callbacks first. It then moves only ACTIVE elements to
     * ONSCREEN_PAUSED; any other element is reported and skipped while the loop goes on.
     */
    fun pauseOnscreen(container: ConstraintLayout) {
        Logger2.trace(LogTags.PAGE_RECYCLE, LogTags.showTag, "Triggering page pause")
        adStateNotifier.timedAds[adId]?.forEach { it() }
        for (element in elements) {
            if (element.lifecycleState == ElementState.ACTIVE) {
                element.onPause()
                element.setLifecycleState(ElementState.ONSCREEN_PAUSED)
            } else {
                element.reportInvalidState("PauseOnscreen")
            }
        }
        // Needs a non-null pause layout; calling this on a page without one throws.
        pageLayout.showDimLayer(pauseLayout!!, container)
    }

    /**
     * Mirror of pauseOnscreen: runs pausedAds callbacks, returns ONSCREEN_PAUSED elements to
     * ACTIVE, then hides the pause layout and dim view.
     */
    fun resumeOnscreen() {
        Logger2.trace(LogTags.PAGE_RECYCLE, LogTags.showTag, "Triggering page resume")
        adStateNotifier.pausedAds[adId]?.forEach { it() }
        for (element in elements) {
            if (element.lifecycleState == ElementState.ONSCREEN_PAUSED) {
                element.onResume()
                element.setLifecycleState(ElementState.ACTIVE)
            } else {
                element.reportInvalidState("ResumeOnscreen")
            }
        }
        val k = pageLayout
        val f4 = pauseLayout!!
        // Hide every pause-layout element that is currently shown
        for (element in f4.elements) {
            if (element.lifecycleState == ElementState.ACTIVE) {
                if (element.appearanceState == ElementPhase.APPEARED) {
                    element.onDestroyed()
                    element.setAppearanceState(ElementPhase.DISAPPEARED)
                    // INVISIBLE hides the view but keeps its place in the layout.
                    element.view?.visibility = View.INVISIBLE
                }
            } else {
                element.reportInvalidState("Disappear")
            }
        }
        k.dimView?.visibility = View.INVISIBLE
    }

    /**
     * Two pages are equal when adId and tag match, whatever their elements or timing; hashCode
     * uses the same two fields.
     */
    override fun equals(other: Any?): Boolean {
        if (other is AdPage) {
            if (adId == other.adId && tag == other.tag) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        return Objects.hash(adId, tag)
    }
}

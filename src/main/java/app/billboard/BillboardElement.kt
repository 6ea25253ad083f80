/*
 * Base for a billboard ad element that keeps two states, an appearance phase and a lifecycle
 * state, and reports each change by emitting its tag on per-ad channels in the shared
 * AdStateRegistry. Subclasses supply the view, the constraints and the appear and release hooks. A
 * click passes through canShow and an ACTIVE check before it reaches the click handler. destroy
 * frees resources once. onShowFailed either fails the whole ad or drops only this element,
 * depending on mandatory.
 */
package app.billboard

import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ads.runtime.MediationRegistry
import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.ad.element.ElementClickHandler
import observable.ChangeChannel
import ir.tapsell.mediation.core.internal.TapsellException
import java.util.Objects
import logging.Logger2

abstract class BillboardElement(
    val type: ElementType,
    val tag: String,
    val adId: String,
    open val size: Size,
    val position: Position,
    val visibility: Visibility,
    val appearTime: TriggerTime,
    val hideTime: TriggerTime?,
    val mandatory: Boolean,
    val onClick: OnClick,
    val animations: List<Animation>
) {

    val tagHash = tag.sumCharCodes()

    /**
     * Looked up at construction and throws if the billboard component isn't registered, so no
     * element can be built before that component exists.
     */
    val adComponent: Billboard = MediationRegistry.instance.getComponentByClass(Billboard::class.java)
        ?: throw TapsellException("Unable to get billboard component in element class")
    val elementStateNotifier: AdStateRegistry
    val adStateNotifier: AdStateManager
    val animator: ElementClickHandler

    init {
        // Creates the shared singletons lazily; the manager is made first because the registry is
        // built from it.
        if (AdStateRegistry.instance == null) {
            if (AdStateManager.instance == null)
                AdStateManager.instance = AdStateManager()
            AdStateRegistry.instance = AdStateRegistry(AdStateManager.instance!!)
        }
        elementStateNotifier = AdStateRegistry.instance!!

        // Covers the case where the registry already existed but the manager had not yet been set.
        if (AdStateManager.instance == null)
            AdStateManager.instance = AdStateManager()

        adStateNotifier = AdStateManager.instance!!
        animator = BillboardElementHolder.getElement()
    }

    /**
     * Cleared by destroy; bindClick and the subclasses act on it only while it is set.
     */
    var view: View? = null
    var appearanceState: ElementPhase = ElementPhase.DISAPPEARED
        private set

    var lifecycleState: ElementState = ElementState.ACTIVE
        private set

    abstract fun applyConstraints(context: Context, constraintSet: ConstraintSet)

    abstract fun createView(context: Context): View?

    abstract fun onAppear(context: Context, onAppeared: AppearAction)
    // Hooks: onPause/onResume follow the ad's pause and resume, onDestroyed runs on disappear (callers mended to this).
    abstract fun onDestroyed()

    abstract fun release()

    abstract fun onResume()
    abstract fun onPause()

    /**
     * Replaces any listener already on the current view, and does nothing while view is null.
     */
    open fun bindClick(context: Context) {
        view?.setOnClickListener { view ->
            handleClick(context, view)
        }
    }

    fun destroy() {
        // Destroying an already destroyed element only logs a warning, so release is not repeated.
        if (lifecycleState == ElementState.DESTROYED) {
            reportInvalidState("Destroy")
            return
        }

        // Subclass resources are freed before DESTROYED is emitted on closedAds; after that the
        // view is hidden and the reference dropped.
        release()

        setLifecycleState(ElementState.DESTROYED)

        view?.visibility = View.GONE
        view = null
    }

    fun canShow(context: Context): Boolean {
        if (appearanceState != ElementPhase.APPEARED)
            return false

        // Example: an appeared element in landscape whose visibility.landscape is false returns
        // false.
        val isLandscape = context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        val shouldShow = if (isLandscape) visibility.landscape else visibility.portrait

        return shouldShow
    }

    fun setAppearanceState(r: ElementPhase) {
        appearanceState = r

        Logger2.trace(LogTags.MAIN, LogTags.ELEMENT, "Element new appearance state received.",
            "ElementTag" to tag, "State" to r.name)
        // APPEARED emits the tag on the ad's pendingCallbacks channel and DISAPPEARED emits it on
        // listeners, creating the channel on first use; other phases are only stored and logged.
        when (r) {
            ElementPhase.APPEARED -> elementStateNotifier.pendingCallbacks.getOrPut(adId) { ChangeChannel() }.emit(tag)
            ElementPhase.DISAPPEARED -> elementStateNotifier.listeners.getOrPut(adId) { ChangeChannel() }.emit(tag)
            else -> Unit
        }
    }

    fun setLifecycleState(s: ElementState) {
        lifecycleState = s

        Logger2.trace(LogTags.MAIN, LogTags.ELEMENT, "Element new state received.",
            "ElementTag" to tag, "State" to s.name)
        // ACTIVE emits on showingAds, both pause states emit on loadingAds and DESTROYED emits on
        // closedAds.
        when (s) {
            ElementState.ACTIVE -> elementStateNotifier.showingAds.getOrPut(adId) { ChangeChannel() }.emit(tag)
            ElementState.PAUSED, ElementState.ONSCREEN_PAUSED ->
                elementStateNotifier.loadingAds.getOrPut(adId) { ChangeChannel() }.emit(tag)
            ElementState.DESTROYED -> elementStateNotifier.closedAds.getOrPut(adId) { ChangeChannel() }.emit(tag)
            else -> Unit
        }
    }

    fun reportInvalidState(methodName: String) {
        Logger2.warn(LogTags.MAIN, LogTags.ELEMENT,
            "Invalid element state was found when $methodName method was invoked.",
            "AppearanceState" to appearanceState.name, "LifecycleState" to lifecycleState.name,
            "Type" to type.name, "Tag" to tag)
    }

    fun handleClick(context: Context, view: View) {
        // Clicks on an element that hasn't appeared, or that is hidden for the current
        // orientation, are dropped and logged.
        if (!canShow(context)) {
            Logger2.error(LogTags.MAIN, LogTags.ELEMENT, "Element click was invoked while in `Disappeared` state.",
                "Tag" to tag, "AppearanceState" to appearanceState, "Visibility" to visibility)
            return
        }
        performClick(context)
    }

    fun performClick(context: Context) {
        // A paused or destroyed element ignores the click without logging.
        if (lifecycleState != ElementState.ACTIVE)
            return

        animator.handleClick(context, adId, tag, onClick)
    }

    fun appear(context: Context) {
        // Appearing needs an ACTIVE element in the DISAPPEARED phase, so a repeated call while the
        // element is appearing or already appeared does nothing.
        if (lifecycleState != ElementState.ACTIVE) {
            reportInvalidState("Appear")
            return
        }

        if (appearanceState != ElementPhase.DISAPPEARED)
            return

        Logger2.trace(LogTags.MAIN, LogTags.ELEMENT, "Appearing element.",
            "Tag" to tag, "ViewExists" to (view != null))

        onAppear(context, AppearAction(this, context))
    }

    /**
     * Identity is only the ad id plus the tag, so two elements of different types with the same
     * tag in one ad are equal in sets and maps.
     */
    override fun hashCode(): Int = Objects.hash(adId, tag)
    override fun equals(other: Any?): Boolean {
        return if (other is BillboardElement)
            (adId == other.adId) && (tag == other.tag)
        else false
    }

    fun onShowFailed(error: TapsellException) {
        // Reported on failedAds before either branch runs, for mandatory and optional elements
        // alike.
        elementStateNotifier.failedAds.getOrPut(adId) { ChangeChannel() }.emit(tag)

        if (mandatory) {
            Logger2.error(LogTags.MAIN, LogTags.ELEMENT, "Mandatory element show failure was called. Ad will be dismissed.",
                error,
                "Tag" to tag)
            val message = "Mandatory element failed to be shown. ${error.message}"
            Logger2.trace(LogTags.MAIN, LogTags.showTag, "Triggering ad show failure")
            // Queues the whole ad as failed, carrying the prefixed error message; the element's
            // own states are left unchanged.
            adStateNotifier.reloadQueue.emit(FailedAdInfo(adId, message))
        } else {
            Logger2.warn(LogTags.MAIN, LogTags.ELEMENT, "Element show failure was invoked. The element will be destroyed.")
            // Marking DISAPPEARED first emits on listeners, then destroy releases the element and
            // emits on closedAds; if it is already destroyed, destroy only logs.
            setAppearanceState(ElementPhase.DISAPPEARED)
            destroy()
        }
    }
}

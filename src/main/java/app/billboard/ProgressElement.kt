/*
 * Billboard element whose view is either a colored BackgroundView or a ProgressIndicatorView. The
 * indicator subscribes to a change channel kept per ad id in the shared AdStateTracker2, so
 * progress published for this element's ad reaches its ProgressUpdateListener. onAppear makes the
 * view visible and then calls onAppeared. onDestroyed hides it again, while pause, resume,
 * constraints and release do nothing.
 */
package app.billboard

import android.content.Context
import android.view.View
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import androidx.core.view.isVisible
import observable.ChangeChannel
import observable.logErrors

internal class ProgressElement(
    tag: String,
    adId: String,
    size: Size,
    position: Position,
    visibility: Visibility,
    appearTime: TriggerTime,
    time: TriggerTime?,
    isMandatory: Boolean,
    onClick: OnClick,
    @ColorInt private val progressColor: Int,
    @ColorInt private val trackColor: Int,
    private val isCircular: Boolean,
    private val isHorizontal: Boolean,
    private val isFill : Boolean
) : BillboardElement(ElementType.Progress, tag, adId, size, position, visibility, appearTime, time, isMandatory, onClick, emptyList()) {

    /**
     * Set in init to the process-wide tracker instance.
     */
    lateinit var progressNotifier: AdStateTracker2

    init {
        // injects the shared progress notifier, creating it on first use
        // The notifier and tracker are created once and then shared by every ProgressElement.
        if (AdStateTracker2.instance == null) {
            if (AdStateManager.instance == null) {
                AdStateManager.instance = AdStateManager()
            }
            // The tracker is built on the shared AdStateManager instance, which is created first
            // if absent.
            AdStateTracker2.instance = AdStateTracker2(AdStateManager.instance!!)
        }
        progressNotifier = AdStateTracker2.instance!!
    }

    override fun createView(context: Context): View {
        // When isCircular is set, a BackgroundView with progressColor is used. trackColor and
        // isFill then have no effect, and no progress channel is subscribed.
        return if (isCircular) {
            BackgroundView(context).also { view ->
                view.isHorizontal = isHorizontal
                view.color = progressColor
            }
        } else {
            ProgressIndicatorView(context).also { view ->
                view.isHorizontal = isHorizontal
                view.progressColor = progressColor
                view.trackColor = trackColor
                view.fill = isFill
                // Progress values are read on a 0 to 100 scale.
                view.min = 0f
                view.max = 100f
                // getOrPut creates the channel for this ad if none exists, so all elements of one
                // ad share a channel. Each createView call attaches another ProgressUpdateListener
                // to it.
                progressNotifier.handlers
                    .getOrPut(adId) { ChangeChannel() }
                    .logErrors(onNext = ProgressUpdateListener(view))
            }
        }
    }

    /**
     * Adds no constraints of its own to the layout.
     */
    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {}

    override fun onAppear(context: Context, onAppeared: AppearAction) {
        (view as? ProgressIndicatorView)?.isVisible = true
        (view as? BackgroundView)?.isVisible = true
        // onAppeared is called only after the view has been made visible.
        onAppeared()
    }

    override fun onResume() {}

    /**
     * Hidden on disappear; onResume does not show it again, and only onAppear sets it visible.
     */
    override fun onDestroyed() {
        (view as? ProgressIndicatorView)?.isVisible = false
        (view as? BackgroundView)?.isVisible = false
    }

    /**
     * release leaves the listener attached to the tracker's channel for this ad.
     */
    override fun onPause() {}
    override fun release() {
    }
}

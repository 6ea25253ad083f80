/*
 * Stands for a billboard element driven by the device back button rather than a drawn view. It
 * creates no view, applies no constraints, has empty lifecycle hooks and reports itself as
 * appeared at once. Its only behaviour is in bindClick. That method registers a callback under the
 * ad id with the shared back-button notifier. The callback performs the element's click only when
 * canShow allows it at that moment.
 */
package app.billboard

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick

internal class DeviceBackButtonElement(
    adId: String,
    size: Size,
    position: Position,
    visibility: Visibility,
    tag: String,
    appearTime: TriggerTime,
    removalTime: TriggerTime?,
    mandatory: Boolean,
    onClick: OnClick
) : BillboardElement(
    type = ElementType.DeviceBackButton,
    tag = tag,
    adId = adId,
    size = size,
    position = position,
    visibility = visibility,
    appearTime = appearTime,
    hideTime = removalTime,
    mandatory = mandatory,
    onClick = onClick,
    animations = emptyList()
) {

    /**
     * Fetched once when the element is built, so every later bindClick registers with this same
     * notifier.
     */
    private val backButtonNotifier: BackButtonNotifier = BackButtonNotifier.get()

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {
    }

    override fun onAppear(context: Context, onAppeared: AppearAction) {
        // Nothing needs to load or animate, so appearance is signalled straight away.
        onAppeared()
    }

    /**
     * There is nothing to draw; the element acts only through the back-button callback.
     */
    override fun createView(context: Context): View? = null

    override fun onPause() {

    }

    override fun onResume() {

    }

    override fun onDestroyed() {

    }

    override fun release() {
    }

    override fun bindClick(context: Context) {
        // The callback is keyed by this ad's id, and canShow is checked each time it fires rather
        // than once at bind time.
        backButtonNotifier.callbacks.appendToList(adId) {
            if (canShow(context)) {
                performClick(context)
            }
        }
    }

}

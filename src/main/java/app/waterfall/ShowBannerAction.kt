/*
 * Builds a banner container on the given activity, then hands the actual ad show to the IO
 * executor through LoadBannerAction.
 */
package app.waterfall

import app.core.AdController
import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import ads.runtime.TaskExecutors
import app.view.ContainerFrame
import ir.tapsell.mediation.core.internal.TapsellException

class ShowBannerAction(private val activity: Activity, private val position: Int, private val ad: AdController, private val adId: String) : () -> Unit {
    override fun invoke() {
        val container = ContainerFrame(activity);
        // An int matching no BannerPosition value throws before any view is added, so nothing is
        // attached for a bad position.
        val bannerPosition: BannerPosition = BannerPosition.values().firstOrNull { it.value == position } ?: throw TapsellException("Invalid value was received for banner position integer: $position");
        // Each position pairs a vertical edge with horizontal centering or a side; for example,
        // BottomRight gives Gravity.BOTTOM or Gravity.RIGHT.
        val gravity = when (bannerPosition) {
            BannerPosition.Top -> Gravity.TOP or Gravity.CENTER_HORIZONTAL;
            BannerPosition.Bottom -> Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL;
            BannerPosition.TopLeft -> Gravity.TOP or Gravity.LEFT;
            BannerPosition.TopRight -> Gravity.TOP or Gravity.RIGHT;
            BannerPosition.BottomLeft -> Gravity.BOTTOM or Gravity.LEFT;
            BannerPosition.BottomRight -> Gravity.BOTTOM or Gravity.RIGHT;
        };
        // The container joins the activity's content before loading starts, so the show manager
        // receives a view already in the layout.
        activity.addContentView(container, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, gravity));
        TaskExecutors.executeIo(LoadBannerAction(ad, adId, container, activity));
    }
}

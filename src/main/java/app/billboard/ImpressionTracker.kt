/*
 * Checks whether any view on an ad's current page is on screen and, the first time one is, emits
 * the ad id on the destroy queue as the impression. When nothing is visible it schedules another
 * check on the IO executor after the configured recheck interval (500 ms by default), so checks
 * repeat until one succeeds or the ad is gone.
 */
package app.billboard

import ads.runtime.TaskExecutors
import android.content.Context
import android.graphics.Point
import app.util.Clock
import app.util.OnceRunner
import logging.Logger2

class ImpressionTracker(
    val context: Context,
    val adStateNotifier: AdStateManager,
    val onboardAdsHolder: AdContainerRegistry,
    val billboardConfig: BillboardConfigStorage
) {
    /**
     * Ids already counted; checked first, so repeated calls for the same ad do nothing.
     */
    val shownAds = mutableListOf<String>()

    fun checkImpression(adId: String) {
        if (adId in shownAds)
            return

        // An unknown ad ends the check without scheduling another one.
        val ad = onboardAdsHolder.getContainer(adId) ?: return

        val context = context
        var isVisible = false

        ad.getCurrentPage()?.elements?.forEach { element ->
            val view = element.view ?: return@forEach

            if (!view.isShown)
                return@forEach

            val viewLoc = IntArray(2) { -1 }
            view.getLocationOnScreen(viewLoc)

            // Skips views lying entirely left of or above the screen, e.g. x of -300 with width
            // 200 ends at -100.
            if ((viewLoc[0] + view.width) < 0)
                return@forEach

            if ((viewLoc[1] + view.height) < 0)
                return@forEach

            val size = Point()
            context.resources.displayMetrics.apply {
                size.set(widthPixels, heightPixels)
            }

            // Only the top-left corner is compared with the display size, so a view starting at x
            // 1000 on a 1080-pixel-wide display counts as visible.
            if (viewLoc[0] < size.x && viewLoc[1] < size.y)
                isVisible = true
        }

        if (isVisible) {
            shownAds.add(adId)

            val adStats = adStateNotifier
            // The per-ad OnceRunner lets the impression emit only if it isn't initialized yet, and
            // it is marked initialized either way.
            val scheduled = adStats.scheduledAds.getOrPut(adId) { OnceRunner() }

            if (!scheduled.isInitialized) {
                Logger2.trace(LogTags.MAIN, LogTags.showTag, "Triggering ad impression")
                adStats.destroyQueue.emit(adId)
            }
            scheduled.markInitialized()
        } else {
            TaskExecutors.scheduleIo(
                billboardConfig.getDuration("impressionRecheckInterval", Clock.millis(500L)),
                ImpressionRecheck(this, adId)
            )
        }
    }
}

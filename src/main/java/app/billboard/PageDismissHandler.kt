/*
 * Advances an active onboard ad to its next page. Once every page has been shown, it instead emits
 * the ad id on the refresh queue and fails the ad.
 */
package app.billboard

import ir.tapsell.mediation.billboard.ad.state.IllegalAdStateException
import logging.Logger2

class PageDismissHandler(val adManager: OnboardAdFactory) : (String) -> Unit {

    override fun invoke(id: String) {
        val adState = adManager.onboardAdsHolder[id] ?: throw adManager.noOnboardAdError("PageDismiss")
        if (adState.state != AdState.ACTIVE) {
            throw IllegalAdStateException("Received next page draw call for a ${adState.state} ad")
        }
        adState.run {
            val pageCount = adData.pages.count()

            // Every page has been shown, so the ad gets dismissed
            if (pageCount == pageIndex) {
                Logger2.debug(LogTags.tag, LogTags.showTag, "Triggering ad dismiss")
                stateNotifier.refreshQueue.emit(adData.adId)
                fail()
            } else {
                getCurrentPage()?.recycle()
                // pageIndex is read and then incremented, so it counts pages already shown.
                // Example: with 3 pages, calls at index 0, 1 and 2 draw pages 0 to 2, and the
                // fourth call dismisses.
                val element = if (pageIndex < adData.pages.count()) adData.pages[pageIndex++] else null
                if (element != null) {
                    layout?.setBackgroundColor(element.backgroundColor)

                    element.drawer.layoutElements(layout, element.elements)
                    // Triggers are scheduled only when a layout exists; completion and unregister
                    // are scheduled either way.
                    layout?.let { element.scheduleTriggers(it) }

                    element.scheduleCompletion()
                    element.scheduleUnregister()
                }

                state = AdState.ACTIVE
            }
        }
    }
}

/*
 * Pauses an onboard ad by id. The ad is looked up in the host's holder. If it is ACTIVE, the
 * current page's timedAds callbacks run, every ACTIVE element of the page and of its pause layout
 * is paused, and the ad is marked PAUSED. An unknown id throws the host's no-ad error, and a
 * non-active ad only gets an invalid-state report.
 */
package app.billboard

import logging.Logger2

internal class PauseAdAction(
    private val adHost: OnboardAdFactory
) : (String) -> Unit {

    override fun invoke(adId: String) {
        // A missing ad throws instead of returning quietly, so the caller sees an exception.
        val ad = adHost.onboardAdsHolder[adId]
            ?: throw adHost.noOnboardAdError("Pause")

        if (ad.state == AdState.ACTIVE) {
            val page = ad.getCurrentPage()
            if (page != null) {
                // Notify the page's pause listeners
                val notifier = page.adStateNotifier
                Logger2.trace(
                    LogTags.REPORT_TAG,
                    LogTags.lifecycleTag,
                    "Triggering page pause"
                )
                // Nothing runs when timedAds has no entry for this page's id.
                notifier.timedAds[page.adId]?.forEach { it() }

                // Pause page elements
                for (element in page.elements) {
                    // Only ACTIVE elements move to PAUSED. ONSCREEN_PAUSED elements are left
                    // alone, and any other state is reported as invalid without being changed.
                    when (element.lifecycleState) {
                        ElementState.ACTIVE -> {
                            element.onPause()
                            element.setLifecycleState(ElementState.PAUSED)
                        }

                        ElementState.ONSCREEN_PAUSED -> {
                            // Do nothing
                        }

                        else -> element.reportInvalidState("Pause")
                    }
                }

                // Pause pause layout elements if present
                val pauseLayout = page.pauseLayout
                if (pauseLayout != null) {
                    // These elements get the same treatment as the page elements, so a visible
                    // pause layout is paused together with the page.
                    for (element in pauseLayout.elements) {
                        when (element.lifecycleState) {
                            ElementState.ACTIVE -> {
                                element.onPause()
                                element.setLifecycleState(ElementState.PAUSED)
                            }

                            ElementState.ONSCREEN_PAUSED -> {
                                // Do nothing
                            }

                            else -> element.reportInvalidState("Pause")
                        }
                    }
                }
            }
            // The ad becomes PAUSED even when it has no current page, so a later resume still
            // finds the state it expects.
            ad.state = AdState.PAUSED
        } else {
            ad.reportInvalidState("Pause")
        }
    }
}

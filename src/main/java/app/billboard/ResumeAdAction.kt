/*
 * Resumes an onboard ad by id. It mirrors the pause action with the states reversed. If the ad is
 * PAUSED, the current page's pausedAds callbacks run, every PAUSED element of the page and of its
 * pause layout returns to ACTIVE, and the ad is marked ACTIVE. An unknown id throws the host's
 * no-ad error, and any other ad state only gets an invalid-state report.
 */
package app.billboard

import logging.Logger2

internal class ResumeAdAction(
    private val adHost: OnboardAdFactory
) : (String) -> Unit {

    override fun invoke(adId: String) {
        // A missing ad throws, which matches how pausing handles the same case.
        val ad = adHost.onboardAdsHolder[adId]
            ?: throw adHost.noOnboardAdError("Resume")

        if (ad.state == AdState.PAUSED) {
            val page = ad.getCurrentPage()
            if (page != null) {
                // Notify the page's resume listeners
                val notifier = page.adStateNotifier
                Logger2.trace(
                    LogTags.REPORT_TAG,
                    LogTags.lifecycleTag,
                    "Triggering page resume"
                )
                // Callbacks run only if pausedAds has an entry for this page's id.
                notifier.pausedAds[page.adId]?.forEach { it() }

                // Resume page elements
                for (element in page.elements) {
                    // Only PAUSED elements resume. ONSCREEN_PAUSED elements stay paused, and any
                    // other state is reported as invalid without being changed.
                    when (element.lifecycleState) {
                        ElementState.PAUSED -> {
                            element.onResume()
                            element.setLifecycleState(ElementState.ACTIVE)
                        }

                        ElementState.ONSCREEN_PAUSED -> {
                            // Do nothing
                        }

                        else -> element.reportInvalidState("Resume")
                    }
                }

                // Resume pause layout elements if present
                val pauseLayout = page.pauseLayout
                if (pauseLayout != null) {
                    for (element in pauseLayout.elements) {
                        when (element.lifecycleState) {
                            ElementState.PAUSED -> {
                                element.onResume()
                                element.setLifecycleState(ElementState.ACTIVE)
                            }

                            ElementState.ONSCREEN_PAUSED -> {
                                // Do nothing
                            }

                            else -> element.reportInvalidState("Resume")
                        }
                    }
                }
            }
            // The ad becomes ACTIVE even without a current page, which keeps later pause calls
            // valid.
            ad.state = AdState.ACTIVE
        } else {
            ad.reportInvalidState("Resume")
        }
    }
}

/*
 * Destroys an onboard ad by id: recycles its current page and marks it TERMINATED, logs if it is
 * already terminated, and throws if the ad is unknown.
 */
package app.billboard

internal class DestroyAdAction(private val manager: OnboardAdFactory) : (String) -> Unit {
    override fun invoke(adId: String) {
        val ad = manager.onboardAdsHolder.getContainer(adId)
        if (ad != null) {
            if (ad.state != AdState.TERMINATED) {
                ad.getCurrentPage()?.recycle()
                ad.state = AdState.TERMINATED
            } else ad.reportInvalidState("Destroy")
        } else
            throw manager.noOnboardAdError("Destroy")

        // Reached only when the ad exists, so an already terminated ad is also removed from the
        // holder.
        manager.onboardAdsHolder.containers.remove(adId)
    }
}

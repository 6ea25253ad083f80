/*
 * Fails the held ad for the given id; a missing ad raises the factory's error.
 */
package app.billboard

class ShowFailureHandler(val adManager: OnboardAdFactory) : (FailedAdInfo) -> Unit {

    override fun invoke(info: FailedAdInfo) {
        adManager.onboardAdsHolder[info.adId]?.fail() ?: throw adManager.noOnboardAdError("ShowFailure")
    }
}

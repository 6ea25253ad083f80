/*
 * Initializes and then shows the ad stored under the given id, or throws the factory's error when
 * none exists.
 */
package app.billboard

class AdLoadAction(private val manager: OnboardAdFactory) :
  (String) -> Unit {
  override fun invoke(adId: String) {
    manager.onboardAdsHolder[adId]?.let {
      it.initialize(manager.context)
      it.show(manager.context)
    } ?: throw manager.noOnboardAdError("Init")
  }
}

/*
 * Deferred call asking the element's state notifier to dismiss its ad id.
 */
package app.billboard

class ReleaseAdAction(val adController: WebElement) : () -> Unit {

    override fun invoke() {
        adController.run {
            adStateNotifier.dismissAd(adId)
        }
    }

}

/*
 * Deferred call that checks the impression for one fixed ad id.
 */
package app.billboard

class LoadAdAction(val manager: ImpressionTracker, val adId: String) : () -> Unit {

    override fun invoke() {
        manager.checkImpression(adId)
    }

}

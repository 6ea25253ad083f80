/*
 * Function object that forwards each received ad id to the tracker's checkImpression.
 */
package app.billboard

class AdIdAction(val manager: ImpressionTracker) : (String) -> Unit {
    override fun invoke(adId: String) {
        manager.checkImpression(adId)
    }
}

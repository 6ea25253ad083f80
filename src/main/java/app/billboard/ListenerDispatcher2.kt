/*
 * Runs each readyAds action registered for the ad id, if any.
 */
package app.billboard

internal class ListenerDispatcher2(private val owner: AdStateManager) : (String) -> Unit {
    override fun invoke(adId: String) {
        owner.readyAds[adId]?.forEach { it() }
    }
}

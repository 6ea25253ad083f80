/*
 * Runs each failedAds action registered for the ad id, if any.
 */
package app.billboard

internal class CompletionDispatcher(private val owner: AdStateManager) : (String) -> Unit {
    override fun invoke(adId: String) {
        owner.failedAds[adId]?.forEach { it() }
    }
}

/*
 * Forwards a load failure to every callback stored for its ad id in the state manager's
 * clickedAds; if no list exists for that id, it does nothing.
 */
package app.billboard

internal class FailedAdDispatcher(private val adEventHub: AdStateManager) : (FailedAdInfo) -> Unit {
    override fun invoke(failed: FailedAdInfo) {
        val listeners = adEventHub.clickedAds[failed.adId] ?: return

        for (cb in listeners) {
            cb.invoke(failed)
        }
    }
}

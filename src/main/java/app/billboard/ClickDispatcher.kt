/*
 * Forwards a click to each listener registered in the owner's shownAds map under the clicked ad's
 * id; unregistered ids are ignored.
 */
package app.billboard

class ClickDispatcher(
    private val owner: AdStateManager
) : (ClickedAdInfo) -> Unit {
    override fun invoke(clickedAdInfo: ClickedAdInfo) {
        owner.shownAds[clickedAdInfo.adId]?.forEach { listener ->
            listener.invoke(clickedAdInfo)
        }
    }

}

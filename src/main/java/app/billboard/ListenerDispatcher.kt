/*
 * Invokes each callback that the owner's destroyedAds map holds for the given id; unknown ids do
 * nothing.
 */
package app.billboard

class ListenerDispatcher(
    private val owner: AdStateManager
) : (String) -> Unit {
    override fun invoke(it: String) {
        owner.destroyedAds[it]?.forEach {
            it.invoke()
        }
    }

}

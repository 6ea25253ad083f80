/*
 * Invokes each callback that the owner's loadingAds map holds for the given id; an unknown id does
 * nothing.
 */
package app.billboard

class AdCompletionDispatcher(
    private val owner: AdStateManager
) : (String) -> Unit {
    override fun invoke(it: String) {
        owner.loadingAds[it]?.forEach {
            it.invoke()
        }

    }

}

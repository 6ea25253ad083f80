/*
 * Callable that dismisses the controller's own ad through its state notifier.
 */
package app.billboard

class ReleaseAction(
    private val owner: BillboardViewController,
) : () -> Unit {
    override fun invoke() {
        owner.adStateNotifier.dismissAd(owner.adId)
    }
}

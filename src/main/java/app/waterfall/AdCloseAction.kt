/*
 * Deferred task that calls onUserRewarded on the wrapped AdEventListener3 when invoked.
 */
package app.waterfall

internal class AdCloseAction(
    private val callback: AdEventListener3
) : Function0<Unit> {
    override fun invoke() {
        callback.onUserRewarded()
    }
}

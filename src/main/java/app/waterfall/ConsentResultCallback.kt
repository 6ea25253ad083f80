/*
 * Wraps a result callback so that the owner's zoneRequests entry for key is cleared when a result
 * arrives, then passes the flag on unchanged.
 */
package app.waterfall

internal class ConsentResultCallback(
    val owner: AdRequestManager,
    val key: String,
    val callback: Function1<Boolean, Unit>
) : Function1<Boolean, Unit> {
    override fun invoke(isRequestAllowed: Boolean) {
        // The entry is removed first, so it is already gone when the wrapped callback runs, even
        // if that callback throws.
        owner.zoneRequests.remove(key)
        callback.invoke(isRequestAllowed)
    }
}

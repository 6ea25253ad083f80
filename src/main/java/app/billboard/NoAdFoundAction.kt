/*
 * Reports a failure to the listener when no ad matches the requested id.
 */
package app.billboard

import app.adapter.AdapterListener

class NoAdFoundAction(
    private val listener: AdapterListener,
) : () -> Unit {

    override fun invoke() {
        listener.onAdFailed("Internal Error: No ad was found with the provided id.")
    }
}

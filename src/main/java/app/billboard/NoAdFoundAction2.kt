/*
 * Reports to the adapter listener that no ad matched the requested id.
 */
package app.billboard

import app.adapter.AdapterListener

class NoAdFoundAction2(private val listener: AdapterListener) : () -> Unit {

    override fun invoke() {
        listener.onAdFailed("Internal Error: No ad was found with the provided id.")
    }

}

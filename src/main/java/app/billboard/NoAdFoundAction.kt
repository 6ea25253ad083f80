package app.billboard

import app.adapter.AdListener

class NoAdFoundAction(
    private val listener: AdListener,
) : () -> Unit {

    /**
     * A missing ad reaches the listener as an error message, not as an exception.
     */
    override fun invoke() {
        listener.onError("Internal Error: No ad was found with the provided id.")
    }
}

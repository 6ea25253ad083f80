package app.billboard

import ad.adapter.Callbacks

class NoAdFoundAction2(private val listener: Callbacks.Interstitial) : () -> Unit {

    override fun invoke() {
        // Invoking this only reports the error; no ad state is changed.
        listener.onError("Internal Error: No ad was found with the provided id.")
    }

}

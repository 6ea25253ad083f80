package app.adapter

import completion.CompletionState

/**
 * Show-time callbacks an adapter calls while its ad is on screen; the trackers in app/adapter implement them.
 */
interface AdapterListener {
    fun onAdFailed(message: String)

    fun onAdImpression()

    fun onAdClicked()

    interface Closeable : AdapterListener {
        fun onAdClosed(completionState: CompletionState)
    }

    interface Banner : AdapterListener

    interface Interstitial : Closeable

    interface Native : Closeable

    interface Rewarded : Closeable {
        fun onRewarded()
    }
}

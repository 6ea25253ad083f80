package listeners

import completion.CompletionState

/**
 * Show events handed from the trackers to the game side.
 */
interface AdErrorListener {
    fun onError(message: String)
}

interface AdListener : AdErrorListener {
    fun onAdImpression()

    fun onAdClicked()

    interface Callback : AdCompletionListener {
        fun onUserRewarded()
    }
}

interface AdCompletionListener : AdListener {
    fun onCompletion(completionState: CompletionState)
}

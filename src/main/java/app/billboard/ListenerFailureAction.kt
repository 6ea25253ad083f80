package app.billboard

import ads.runtime.TaskExecutors
import app.adapter.AdapterListener
import completion.CompletionState

/**
 * Run when the shown ad is closed: tells the listener, on the IO executor, whether every page of
 * the ad was completed (COMPLETED) or not (SKIPPED).
 */
internal class ListenerFailureAction(
    private val listener: AdapterListener.Closeable,
    private val ad: AdData,
) : () -> Unit {
    override fun invoke() {
        val state = if (ad.pages.all { it.completed }) CompletionState.COMPLETED else CompletionState.SKIPPED
        TaskExecutors.executeIo { listener.onAdClosed(state) }
    }
}

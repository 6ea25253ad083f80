/*
 * Handles a failed fetch: it logs the error, then polls up to remainingCount waiting request ids
 * and fails each one with the error's message.
 */
package app.billboard

import kotlin.jvm.internal.Ref
import logging.Logger2

// Logs a failed fetch and fails every request still waiting for an ad.
internal class FetchErrorHandler(
    private val remainingCount: Ref.IntRef,
    private val pendingQueue: PendingRequests,
) : (Throwable) -> Unit {
    override fun invoke(e1: Throwable) {
        Logger2.error(LogTags.TAG, "Error trying to fetch new ads", e1)
        // The count is read once and is not decremented here. An empty queue makes the remaining
        // iterations do nothing.
        val count = remainingCount.element
        var i = 0
        while (i < count) {
            val s = "Error trying to fetch new ads: " + e1.message
            val s1 = pendingQueue.queue.poll()
            if (s1 != null) {
                pendingQueue.callback.onMediationFailed(s1, s)
            }
            i++
        }
    }
}

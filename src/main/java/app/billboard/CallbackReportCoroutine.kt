/*
 * Sends one callback request to the stored URL and returns the outcome as a Result, where a
 * non-successful HTTP response becomes a TapsellException failure.
 */
package app.billboard

import ir.tapsell.mediation.core.internal.TapsellException
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.cancellation.CancellationException

class CallbackReportCoroutine(
    private val scope: CoroutineScope,
    private val owner: EventSender,
    private val callbackUrl: String
) {
    suspend fun run(): Result<Unit> {
        // A CancellationException is rethrown instead of being kept in the Result, so coroutine
        // cancellation still propagates to the caller.
        return runCatching {
            val response = owner.eventApi.sendCallback(callbackUrl)
            if (!response.isSuccessful) throw TapsellException("Error calling callback: ${response.code()} - ${response.message()}")
        }
            .onFailure { if (it is CancellationException) throw it }
    }
}

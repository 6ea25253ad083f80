/*
 * Sends one Sentry envelope built from two headers and an event through the reporter's client, and
 * reports the outcome as a Result. The reporter supplies the HTTP client and all three JSON
 * adapters. The constructor fixes the target path and payload, so every call sends the same
 * envelope.
 */
package app.devicecheck

import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.sentry.model.Header1Model
import ir.tapsell.mediation.sentry.model.Header2Model
import ir.tapsell.mediation.sentry.model.SentryEventModel
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import kotlin.coroutines.cancellation.CancellationException

internal class SendEnvelopeCoroutine(
    private val reporter: SentryEventReporter,
    private val path: String,
    private val header1: Header1Model,
    private val header2: Header2Model,
    private val eventModel: SentryEventModel,
) {
    suspend fun send(): Result<Unit> {
        // Any thrown failure other than cancellation, including a non-2xx response, comes back as a
        // failed Result instead of propagating.
        return runCatching {
            val client = reporter.client
            // The three JSON documents go on separate lines, which is the newline-delimited
            // envelope layout; trimIndent strips the shared leading indentation.
            val body = """
                        ${reporter.header1Adapter.toJson(header1)}
                        ${reporter.header2Adapter.toJson(header2)}
                        ${reporter.eventAdapter.toJson(eventModel)}
                    """.trimIndent()
                .toRequestBody("application/x-sentry-envelope".toMediaTypeOrNull())

            val response = client.sendEnvelope(path = path, body = body)
            if (!response.isSuccessful) {
                throw TapsellException("Error sending sentry report: ${response.code()} - ${response.message()}")
            }
            Unit
        }.onFailure { if (it is CancellationException) throw it }
    }
}

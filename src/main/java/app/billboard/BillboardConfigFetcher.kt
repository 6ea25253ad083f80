/*
 * Fetches the billboard config map for the current mediation app id and wraps any failure in a
 * Result instead of throwing.
 */
package app.billboard

import ads.runtime.MediationRegistry
import ir.tapsell.mediation.core.internal.TapsellException
import kotlin.coroutines.cancellation.CancellationException

class BillboardConfigFetcher(private val courier: EventSender) {

    suspend fun fetch(): kotlin.Result<Map<String, Any?>> = runCatching {
        val response = courier.serveApi.fetchBillboardConfig(MediationRegistry.mediationApplicationId)
        if (response.isSuccessful) {
            response.body() ?: emptyMap()
        } else throw TapsellException(
            "Error fetching billboard config: " +
                    "${response.code()} - ${response.message()}"
        )
    }
        .onFailure { if (it is CancellationException) throw it }
}

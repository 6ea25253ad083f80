/*
 * Fetches the SDK config map for the mediation application id as a Result. A non-successful
 * response fails with its code and message, a missing body gives an empty map, and cancellation is
 * rethrown.
 */
package ads.runtime

import ir.tapsell.mediation.core.internal.TapsellException
import kotlin.coroutines.cancellation.CancellationException

suspend fun RemoteConfigClient.requestSdkConfig(): Result<Map<String, Any>> =
    runCatching {
        val response =
            service
                .fetchSdkConfig(MediationRegistry.mediationApplicationId)

        if (!response.isSuccessful)
            throw TapsellException(
                "Error fetching sdk config: ${response.code()} - ${response.message()}"
            )

        response.body() ?: emptyMap<String, Any>()
    }
        .onFailure { if (it is CancellationException) throw it }

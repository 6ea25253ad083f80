/*
 * Posts device info for the mediation application id and returns the server's user id as a Result,
 * rethrowing cancellation instead of capturing it.
 */
package ads.runtime

import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.network.model.UserIdRequest
import kotlin.coroutines.cancellation.CancellationException

suspend fun RemoteConfigClient.requestUserId(): Result<String> =
    runCatching {
        // A missing body or userId yields an empty string rather than a failure.
        MediationRegistry.mediationApplicationId
            .let {
                service
                    .postUserInfo(it, UserIdRequest(deviceInfoModelProvider.deviceInfo()))
            }
            .also {
                // A non-successful response becomes a failed Result carrying its code and message.
                if (!it.isSuccessful)
                    throw TapsellException(
                        "Error fetching user-id: ${it.code()} - ${it.message()}"
                    )
            }
            .body()
            ?.userId
            ?: ""
    }
        .onFailure { if (it is CancellationException) throw it }

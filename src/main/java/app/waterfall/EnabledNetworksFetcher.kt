/*
 * Fetches the enabled ad networks for the mediation application id and turns each entry into an
 * AdNetworkConfig with its key, id and timeout. Results come back as a Kotlin Result. Coroutine
 * cancellation is the one failure that is rethrown, so the caller's scope still cancels normally.
 */
package app.waterfall

import ads.runtime.MediationRegistry
import ir.tapsell.mediation.LogTags
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.core.internal.TapsellException
import logging.Logger2
import kotlin.coroutines.cancellation.CancellationException

internal class EnabledNetworksFetcher(
    private val networkCourier: NetworkCourier
) {

    /**
     * Any exception but cancellation, including a non-success HTTP status, comes back as a failed
     * Result instead of being thrown.
     */
    suspend fun fetch(): Result<List<AdNetworkConfig>> =
        runCatching {
            networkCourier.apiService.getEnabledNetworks(MediationRegistry.mediationApplicationId)
                .run {
                    // A successful response with no body, or with no adNetworks, gives an empty
                    // list rather than a failure. A non-success status throws, so runCatching
                    // records it with the HTTP code and message.
                    if (isSuccessful) body()?.adNetworks.orEmpty()
                        .map { config ->
                            AdNetworkConfig(
                                AdNetwork.Name.values().find { networkName ->
                                    networkName.name == config.name
                                }
                                    ?: AdNetwork.Name.Unknown.also {
                                        // Names must match enum constant names exactly, including
                                        // case. A mismatch keeps the entry in the list, marked
                                        // Unknown, and logs a warning.
                                        Logger2.warn(
                                            LogTags.mediatorTag,
                                            "Unknown adNetwork name was received in config",
                                            "Name" to config.name
                                        )
                                    },
                                config.key,
                                config.id,
                                config.timeout
                            )
                        }
                    else throw TapsellException(
                        "Error fetching enabled adnetworks config: ${code()} - ${message()}"
                    )
                }
        }
            .onFailure { if (it is CancellationException) throw it }
}

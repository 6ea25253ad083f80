/*
 * Creates an API service for the configured base URL once, then runs each of its two requests on
 * the IO dispatcher and returns the outcome as a Result.
 */
package ads.runtime

import app.device.DeviceInfoModelProvider
import network.ServiceGenerator
import ir.tapsell.mediation.core.getApiBaseUrl
import ir.tapsell.mediation.core.moshi.MoshiAdapters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoteConfigClient(
    val deviceInfoModelProvider: DeviceInfoModelProvider,
    tapsellConfig: SdkConfig,
    moshi: MoshiAdapters,
    serviceGenerator: ServiceGenerator,
) {
    /**
     * The base URL is read only at construction, so this service keeps the URL it was built with.
     */
    val service: SdkApiService =
        serviceGenerator.create(tapsellConfig.getApiBaseUrl(), SdkApiService::class.java, moshi)

    suspend fun fetchConfig(): Result<Map<String, Any>> =
        withContext(Dispatchers.IO) { requestSdkConfig() }

    /**
     * The result comes from requestUserId, and the caller suspends until it finishes on IO.
     */
    suspend fun fetchDeviceInfo(): Result<String> {
        return withContext(Dispatchers.IO) { requestUserId() }
    }
}

package ads.runtime

import app.device.DeviceInfoModelProvider
import app.network.ServiceGenerator
import ir.tapsell.mediation.core.ConfigValues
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
     * Built once at construction, so the base URL stays as computed from the config passed in
     * here.
     */
    val service: SdkApiService =
        serviceGenerator.create(ConfigValues.apiBaseUrl(tapsellConfig), SdkApiService::class.java, moshi)

    /**
     * Runs the request on Dispatchers.IO, so callers may suspend from the main thread.
     */
    suspend fun fetchConfig(): Result<SdkConfigResponse> =
        withContext(Dispatchers.IO, FetchSdkConfigCoroutine(this))

    suspend fun fetchDeviceInfo(): Result<ResponseBody> {
        return withContext(Dispatchers.IO, FetchUserIdCoroutine(this))
    }
}

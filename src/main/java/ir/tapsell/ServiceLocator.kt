/*
 * Builds a shared service container from several providers on the first request, then returns that
 * same container on every later call.
 */
package ir.tapsell

import api.ApiService
import ir.tapsell.moshi.JsonParser
import sdk.RemoteConfig

internal object ServiceLocator {

    private lateinit var instance: ServiceContainer

    fun getInstance(): ServiceContainer {
        // Providers are consulted only on the first call, so later changes in them are not seen.
        if (!::instance.isInitialized) {
            val services = ServicesProvider.resolveServices()

            val context = ContextProvider.get()

            val apiService: ApiService = ApiServiceProvider.get()

            val sdkConfig: RemoteConfig = CoreConfigHolder.get()

            val moshi: JsonParser = MoshiProvider.get()

            instance = ServiceContainer(
                services,
                context, apiService,
                sdkConfig,
                moshi
            )
        }
        return instance
    }
}

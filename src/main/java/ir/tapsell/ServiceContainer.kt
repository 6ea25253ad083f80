/*
 * Keeps the device info provider and the ApiService, and builds the TapsellApi client once, at
 * construction, through ServiceFactory using the endpoint serviceEndpoint takes from the remote
 * config.
 */
package ir.tapsell

import android.content.Context
import h2.ServiceFactory
import i2.DeviceInfoModelProvider
import ir.tapsell.moshi.JsonParser
import app.sdk.RemoteConfig
import o2.ApiService

class ServiceContainer(val deviceInfoModelProvider: DeviceInfoModelProvider,
                       context: Context,
                       val userInfoHolder: ApiService,
                       tapsellConfig: RemoteConfig,
                       moshi: JsonParser
    ) {


    val service: TapsellApi =
        ServiceFactory.create(serviceEndpoint(tapsellConfig), TapsellApi::class.java, moshi, context)

}

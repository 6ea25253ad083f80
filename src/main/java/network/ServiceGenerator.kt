package network

import ir.tapsell.mediation.core.moshi.MoshiAdapters
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Builds Retrofit services on the SDK's HTTP client, reading and writing JSON with the SDK's Moshi.
 */
class ServiceGenerator(private val httpClient: OkHttpClient) {
    fun <T> create(baseUrl: String, service: Class<T>, moshi: MoshiAdapters): T =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addConverterFactory(MoshiConverterFactory.create(moshi.moshi))
            .build()
            .create(service)
}

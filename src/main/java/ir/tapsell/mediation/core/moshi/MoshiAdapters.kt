/*
 * Holds one Moshi instance, by default built with Double, Duration and Date adapters, and hands
 * out adapters or serializes models through it. configure swaps in a rebuilt instance, so adapters
 * fetched before it keep the old setup.
 */
package ir.tapsell.mediation.core.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import ads.runtime.DoubleAdapterFactory
import app.util.DurationAdapterFactory
import ir.tapsell.mediation.core.internal.TapsellException
import java.lang.reflect.Type

class MoshiAdapters(
    moshi: Moshi,
) {
    var moshi: Moshi = moshi
        private set

    constructor() : this(
        Moshi.Builder()
            .add(DoubleAdapterFactory())
            .add(DurationAdapterFactory)
            .add(DateAdapter())
            .build()
    )

    fun <T> adapter(type: Class<T>): JsonAdapter<T> = moshi.adapter(type)

    fun <T> adapter(type: Type): JsonAdapter<T> = moshi.adapter(type)

    // Rebuilds the Moshi instance after letting the caller extend its builder.
    fun configure(enhancer: Moshi.Builder.() -> Unit) {
        // newBuilder carries over the existing adapters, so whatever enhancer adds sits on top of
        // the defaults.
        val newBuilder = moshi.newBuilder()
        enhancer(newBuilder)
        moshi = newBuilder.build()
    }

    fun <T> toJson(type: Class<T>, model: T): String {
        return adapter(type)
            .toJson(model)
            ?: throw TapsellException("Unable to serialize ${type.simpleName} value.")
    }
}

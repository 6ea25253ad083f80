package ir.tapsell.mediation.core.moshi

import M1.h_2
import M1.v_2
import ads.runtime.DoubleAdapterFactory
import app.util.DurationAdapterFactory
import ir.tapsell.mediation.core.internal.TapsellException
import java.lang.reflect.Type

class MoshiAdapters(
    moshi: v_2,
) {
    var moshi: v_2 = moshi
        private set

    /**
     * The default instance registers the double, duration and date adapters.
     */
    constructor() : this(
        v_2.a_2()
            .a(DoubleAdapterFactory())
            .a(DurationAdapterFactory)
            .b(DateAdapter())
            .d()
    )

    fun <T> adapter(type: Class<T>): h_2<T> = moshi.c(type)

    fun <T> adapter(type: Type): h_2<T> = moshi.d(type)

    // Rebuilds the Moshi instance after letting the caller extend its builder.
    fun configure(enhancer: v_2.a_2.() -> Unit) {
        val newBuilder = moshi.h()
        enhancer(newBuilder)
        // The field is replaced, so adapters obtained before this call keep the previous
        // configuration.
        moshi = newBuilder.d()
    }

    fun <T> toJson(type: Class<T>, model: T): String {
        // A null serialization result becomes a TapsellException instead of a null string.
        return adapter(type)
            .i(model)
            ?: throw TapsellException("Unable to serialize ${type.simpleName} value.")
    }
}

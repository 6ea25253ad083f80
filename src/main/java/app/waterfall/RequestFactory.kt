package app.waterfall

import M1.h_2
import M1.v_2

abstract class RequestFactory {
    companion object {
        @JvmStatic
        fun <T> createRequest(
            builder: v_2,
            serviceClass: Class<T>,
            baseUrl: String,
            message: String
        ): h_2<T> {
            // The message names the expression in the exception thrown when the builder returns
            // null.
            val adapter: h_2<T>? = builder.f(serviceClass, a3.O_2.d(), baseUrl)
            // Fails like a not-null check on the described expression
            return adapter ?: throw NullPointerException("$message must not be null")
        }
    }
}

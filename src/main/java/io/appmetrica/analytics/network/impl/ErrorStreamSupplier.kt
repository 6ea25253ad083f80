/*
 * Returns the connection's error stream each time it is called, so the error response body can be
 * read.
 */
package io.appmetrica.analytics.network.impl

import java.io.InputStream
import javax.net.ssl.HttpsURLConnection

internal class ErrorStreamSupplier(
    private val connection: HttpsURLConnection
) : () -> InputStream? {
    override fun invoke(): InputStream? = connection.errorStream
}

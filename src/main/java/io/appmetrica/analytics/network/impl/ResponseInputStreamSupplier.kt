/*
 * Returns the connection's normal response stream each time it is called, so the response body can
 * be read.
 */
package io.appmetrica.analytics.network.impl

import java.io.InputStream
import javax.net.ssl.HttpsURLConnection

internal class ResponseInputStreamSupplier(
    private val connection: HttpsURLConnection
) : () -> InputStream? {
    override fun invoke(): InputStream? = connection.inputStream
}

/*
 * Runs one HTTPS request and turns every outcome into a Response instead of throwing. execute
 * opens the connection, applies headers and client options, writes the body for POST, and reads
 * the code, headers, body and error body. It disconnects at the end whether or not those steps
 * failed.
 */
package io.appmetrica.analytics.network.impl

import androidx.annotation.VisibleForTesting
import io.appmetrica.analytics.network.internal.Call
import io.appmetrica.analytics.network.internal.NetworkClient
import io.appmetrica.analytics.network.internal.Request
import io.appmetrica.analytics.network.internal.Response
import java.net.URL
import javax.net.ssl.HttpsURLConnection

internal class HttpsCall @VisibleForTesting constructor(
    private val client: NetworkClient,
    private val request: Request,
    private val urlOpener: UrlConnectionFactory
) : Call {

    constructor(client: NetworkClient, request: Request) : this(client, request, UrlConnectionFactory())

    /**
     * Headers are added rather than set, so repeated keys accumulate. Each null client option
     * leaves the connection's own default in place.
     */
    fun HttpsURLConnection.applyConfiguration() {
        request.headers.forEach {
            addRequestProperty(it.key, it.value)
        }
        client.readTimeout?.let { readTimeout = it }
        client.connectTimeout?.let { connectTimeout = it }
        client.useCaches?.let { useCaches = it }
        client.instanceFollowRedirects?.let { instanceFollowRedirects = it }
        requestMethod = request.method
        client.sslSocketFactory?.let { sslSocketFactory = it }
    }

    override fun execute(): Response {
        // A malformed URL, a failed open, or a connection that is not HTTPS (for example from an
        // http URL) returns an error Response before there is anything to disconnect.
        val httpsUrlConnection = try {
            URL(request.url).openConnection()
        } catch (error: Throwable) {
            return Response(error)
        } as? HttpsURLConnection ?: return Response(
            IllegalArgumentException("Connection created for ${request.url} does not represent https connection")
        )
        // The Response reports these defaults for any step that never ran because an earlier step
        // threw.
        var responseCode: Int = 0
        var responseBody: ByteArray? = null
        var responseHeaders: MutableMap<String, MutableList<String>>? = null
        var error: Throwable? = null
        var errorBody: ByteArray? = null
        var isSuccessful: Boolean = false
        try {
            httpsUrlConnection.applyConfiguration()
            if (request.method == "POST") {
                // doOutput must be set before outputStream is requested. Only POST sends
                // request.body.
                httpsUrlConnection.doOutput = true
                httpsUrlConnection.outputStream?.use { outStream ->
                    outStream.write(request.body)
                    outStream.flush()
                }
            }
            // Reading the code sends the request and waits for the reply, so the body must already
            // be written.
            responseCode = httpsUrlConnection.responseCode
            responseHeaders = httpsUrlConnection.headerFields
            responseBody = BillboardAdStore.readWithLimit(
                client.maxResponseSize,
                ResponseInputStreamSupplier(
                    httpsUrlConnection
                )
            )
            errorBody = BillboardAdStore.readWithLimit(
                client.maxResponseSize,
                ErrorStreamSupplier(httpsUrlConnection)
            )
            // This is set only when every step finished without throwing. It does not check the
            // HTTP status code.
            isSuccessful = true
        } catch (t: Throwable) {
            error = t
        } finally {
            try {
                // A failure while disconnecting is swallowed, so it cannot replace the result or
                // error already gathered.
                httpsUrlConnection.disconnect()
            } catch (t: Throwable) {
                // Ignore it
            }

        }
        // Null bodies are reported as empty arrays.
        return Response(
            isSuccessful,
            responseCode,
            responseBody ?: ByteArray(0),
            errorBody ?: ByteArray(0),
            responseHeaders,
            error
        )
    }
}

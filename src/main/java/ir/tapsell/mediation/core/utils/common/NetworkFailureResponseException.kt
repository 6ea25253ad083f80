/*
 * Thrown for a non-success HTTP reply, and carries its status code and message text.
 */
package ir.tapsell.mediation.core.utils.common

import ir.tapsell.mediation.core.internal.TapsellException

internal class NetworkFailureResponseException(code: Int, message: String) :
    TapsellException("Failure response code, $code, was received on network call: $message")

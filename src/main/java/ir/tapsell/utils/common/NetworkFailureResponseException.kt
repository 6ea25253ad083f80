/*
 * Wraps a failing network response code and message in a TapsellException with one formatted
 * message.
 */
package ir.tapsell.utils.common

import ir.tapsell.mediation.core.internal.TapsellException

internal class NetworkFailureResponseException internal constructor(code: Int, message: String) :
    TapsellException("Failure response code, $code, was received on network call: $message")

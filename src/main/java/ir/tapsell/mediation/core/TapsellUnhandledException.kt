/*
 * Wraps any throwable, reusing its message and keeping it as the cause.
 */
package ir.tapsell.mediation.core

internal class TapsellUnhandledException(cause: Throwable) : Exception(cause.message, cause)

/*
 * Signals an invalid Billboard ad state, prefixing the given detail message.
 */
package ir.tapsell.mediation.billboard.ad.state

import ir.tapsell.mediation.core.internal.TapsellException

internal class IllegalAdStateException(message: String) :
    TapsellException("Illegal Billboard ad state was encountered: $message")

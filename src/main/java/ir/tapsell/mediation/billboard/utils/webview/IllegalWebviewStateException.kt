/*
 * Exception for an invalid webView loader state at a given step, with both in its message.
 */
package ir.tapsell.mediation.billboard.utils.webview

import ir.tapsell.mediation.core.internal.TapsellException

class IllegalWebviewStateException(
    state: String,
    step: String
) : TapsellException("Invalid state in webView loader on $step: $state")

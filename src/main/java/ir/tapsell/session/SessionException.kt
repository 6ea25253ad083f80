package ir.tapsell.session

import M0.l_2
import ir.tapsell.mediation.core.internal.TapsellException

/**
 * The vararg lets callers attach no extra data or any number of values.
 */
class SessionException(message: String, vararg val data: l_2) : TapsellException(message)

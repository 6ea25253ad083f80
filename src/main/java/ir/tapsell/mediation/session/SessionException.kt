/*
 * Session exception that carries a message plus optional key and value detail pairs.
 */
package ir.tapsell.mediation.session

import ir.tapsell.mediation.core.internal.TapsellException

class SessionException(message: String, vararg val details: Pair<String, Any?>) : TapsellException(message)

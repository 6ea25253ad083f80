/*
 * Logs a failed duration update for a background event with the session id and number, plus the
 * detail pairs of a SessionException. It then sets the end-session gate to false, so the end task
 * is still scheduled.
 */
package app.session

import ir.tapsell.mediation.session.SessionException
import logging.Logger2

class SessionFlowErrorLogger(private val sessionProvider: SessionProvider) : (Throwable) -> Unit {
	override fun invoke(throwable: Throwable) {
		var errorContext: List<Pair<String, Any?>> = listOf(
				"Session Id" to sessionProvider.sessionIdProvider.sessionId,
				"Session Num" to sessionProvider.sessionIdProvider.sessionNumber
		)
		if (throwable is SessionException) {
			errorContext = errorContext + (throwable.details?.toList() ?: emptyList())
		}
		Logger2.error(LogTags.SESSION_FLOW,
				"Error trying to update activity duration in sessionFlow",
				throwable,
				*errorContext.toTypedArray()
		)
		sessionProvider.endSessionGate.value = false
	}
}

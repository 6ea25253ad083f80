/*
 * Logs a failed flow update on resume with the session id and number, then still sets the
 * end-session gate to true, which cancels the end task.
 */
package app.session

import logging.Logger2

class SessionResumeErrorHandler(private val sessionProvider: SessionProvider) : (Throwable) -> Unit {
	override fun invoke(throwable: Throwable) {
		Logger2.error(LogTags.SESSION_FLOW,
				"Error trying to update session flow on activity resume",
				throwable,
				"Session Id" to sessionProvider.sessionIdProvider.sessionId,
				"Session Num" to sessionProvider.sessionIdProvider.sessionNumber
		)
		sessionProvider.endSessionGate.value = true
	}
}

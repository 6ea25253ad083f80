/*
 * Updates the stored activity flow when an activity is resumed. An empty flow starts a session: a
 * fresh entry is added, an id and number are assigned if needed, and a SessionStartEvent is
 * published. If the last activity differs, a new entry is appended; if it is the same one, its
 * start is reset, so the next pause counts only from now. Each path ends by setting the
 * end-session gate to true.
 */
package app.session

import app.util.Clock
import app.util.RandomStrings
import ir.tapsell.mediation.session.SessionActivity
import logging.Logger2

class SessionResumeFlowUpdater(private val sessionProvider: SessionProvider) : (String) -> Unit {
	override fun invoke(activityName: String) {
		if (sessionProvider.activityFlow.isEmpty()) {
			sessionProvider.activityFlow.add(SessionActivity(
					name = activityName,
					start = Clock.now(),
					end = Clock.now(),
					duration = 0
			))
			Logger2.trace(
					LogTags.SESSION_FLOW,
					"Added a new activity to session",
					"Session" to sessionProvider.activityFlow
			)

			// An empty flow starts a session; a new id and number are assigned once per session
			if (sessionProvider.sessionIdProvider.isNewSession) {
				sessionProvider.sessionIdProvider.sessionId = RandomStrings.randomUuid()
				// From the stored default of -1, the first session becomes number 0.
				sessionProvider.sessionIdProvider.sessionNumber++
				sessionProvider.sessionIdProvider.isNewSession = false
			}
			sessionProvider.sessionStartSubject.value = SessionStartEvent(
					sessionId = sessionProvider.sessionIdProvider.sessionId,
					sessionNum = sessionProvider.sessionIdProvider.sessionNumber
			)
		} else if (sessionProvider.activityFlow.last().name != activityName) {
			// The new entry starts at zero duration, while the previous entry keeps its
			// accumulated total.
			sessionProvider.activityFlow.add(SessionActivity(
					name = activityName,
					start = Clock.now(),
					end = Clock.now(),
					duration = 0
			))
			Logger2.trace(
					LogTags.SESSION_FLOW,
					"Added a new activity to session",
					"Session" to sessionProvider.activityFlow
			)
		} else if (sessionProvider.activityFlow.last().name == activityName) {
			// Resetting start keeps ActivityDurationUpdater from adding the already counted time
			// again on the next pause.
			sessionProvider.activityFlow.last().start = Clock.now()
			sessionProvider.activityFlow.notifyChanged()
		}
		Logger2.trace(
				LogTags.SESSION_FLOW,
				"SessionFlow was updated due to activity resume",
				"Session Id" to sessionProvider.sessionIdProvider.sessionId,
				"Session Num" to sessionProvider.sessionIdProvider.sessionNumber,
				"Last Activity" to sessionProvider.activityFlow.last(),
		)
		sessionProvider.endSessionGate.value = true
	}
}

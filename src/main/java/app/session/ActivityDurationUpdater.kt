/*
 * Adds the time since the last resume to the final entry of the stored activity flow when an
 * activity goes to the background. It throws a SessionException, with details, if the flow is
 * empty or its last name differs from the given one.
 */
package app.session

import app.util.Clock
import ir.tapsell.mediation.session.SessionException
import logging.Logger2

class ActivityDurationUpdater(private val sessionProvider: SessionProvider) : (String) -> Unit {
	override fun invoke(activityName: String) {
		if (sessionProvider.activityFlow.isEmpty()) {
			throw SessionException(
					"SessionFlow is empty",
					"Activity Name" to activityName
			)
		}
		if (sessionProvider.activityFlow.last().name != activityName) {
			throw SessionException(
					"Wrong value as last seen activity in sessionFlow",
					"Expected" to activityName,
					"Actual" to sessionProvider.activityFlow.last().name
			)
		}
		// Adds the time spent since the activity was last resumed
		sessionProvider.activityFlow.last().duration += Clock.now().minus(sessionProvider.activityFlow.last().start).toMillis()
		// Signals the stored list that its last entry was changed in place.
		sessionProvider.activityFlow.notifyChanged()
		Logger2.trace(
				LogTags.SESSION_FLOW,
				"Activity duration was updated in the sessionFlow",
				"Session Id" to sessionProvider.sessionIdProvider.sessionId,
				"Session Num" to sessionProvider.sessionIdProvider.sessionNumber,
				"Activity" to sessionProvider.activityFlow.last().name,
				"Duration" to sessionProvider.activityFlow.last().duration,
		)
		// False feeds the negated filter, which schedules the session end task.
		sessionProvider.endSessionGate.value = false
	}
}

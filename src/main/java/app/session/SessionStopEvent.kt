/*
 * Carries a stopped session's id, number, activity entries and duration, and toString prints all
 * four fields.
 */
package app.session

import ir.tapsell.mediation.session.SessionActivity

data class SessionStopEvent(val sessionId: String, val sessionNum: Int, val activityFlow: ArrayList<SessionActivity>, val duration: Long) {
	override fun toString(): String =
			"SessionStop(sessionId=$sessionId, sessionNum=$sessionNum, activityFlow=$activityFlow, duration=$duration)"
}

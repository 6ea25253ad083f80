/*
 * Published when a session starts, carrying its id and number.
 */
package app.session

data class SessionStartEvent(val sessionId: String, val sessionNum: Int) {
	override fun toString(): String = "SessionStart(sessionId=$sessionId, sessionNum=$sessionNum)"
}

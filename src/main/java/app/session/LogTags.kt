/*
 * Two log tag strings, for session-flow and activity logging.
 */
package app.session

object LogTags {
	const val SESSION_FLOW = "Session Flow"
	const val ACTIVITY = "Activity"
}

/*
 * Cancels the pending session end detector task by name, ignoring the value received.
 */
package app.session

class CancelSessionEndTask(private val sessionProvider: SessionProvider) : (Boolean) -> Unit {
	override fun invoke(it: Boolean) {
		sessionProvider.taskScheduler.cancel(SessionEndDetectorJob.taskName)
	}
}

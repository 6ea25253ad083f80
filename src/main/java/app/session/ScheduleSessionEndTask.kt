package app.session

import app.util.Clock

/**
 * Gets only false gate values, so its argument is ignored.
 */
class ScheduleSessionEndTask(private val sessionProvider: SessionProvider) : (Boolean) -> Unit {
	override fun invoke(it: Boolean) {
		// Runs the session end detector after the configured delay
		sessionProvider.taskScheduler.schedule(
				spec = SessionEndDetectorJob,
				duration = sessionProvider.tapsellConfig.getDuration(
						key = "endSessionTriggerTime",
						default = Clock.seconds(5)
				)
		)
	}
}

package app.session

import ads.tasks.TaskSpec
import ir.tapsell.mediation.session.tasks.SessionEndDetectorTask
import u0.i_2
import u0.w_2

object SessionEndDetectorJob : TaskSpec() {
	/**
	 * The fixed name lets scheduling and cancelling target the same job.
	 */
	override fun uniqueName(): String {
		return "tapsell_session_end_detector"
	}

	override val networkType: w_2
		get() = w_2.NOT_REQUIRED
	override val taskClass = SessionEndDetectorTask::class
	override val existingWorkPolicy = i_2.REPLACE
}

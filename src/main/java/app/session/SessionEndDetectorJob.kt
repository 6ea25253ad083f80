package app.session

import ads.tasks.TaskSpec
import ir.tapsell.mediation.session.tasks.SessionEndDetectorTask
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType

object SessionEndDetectorJob : TaskSpec() {
	/**
	 * The fixed name lets scheduling and cancelling target the same job.
	 */
	override fun uniqueName(): String {
		return "tapsell_session_end_detector"
	}

	override val networkType: NetworkType
		get() = NetworkType.NOT_REQUIRED
	override val taskClass = SessionEndDetectorTask::class
	override val existingWorkPolicy = ExistingWorkPolicy.REPLACE
}

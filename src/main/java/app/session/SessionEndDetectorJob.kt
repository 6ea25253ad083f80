/*
 * Describes the session end detector work: a fixed task name, no network requirement,
 * SessionEndDetectorTask as the worker, and the REPLACE policy, so a new schedule overwrites any
 * pending run of the same name.
 */
package app.session

import scheduling.TaskSpec
import ir.tapsell.mediation.session.tasks.SessionEndDetectorTask
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType

object SessionEndDetectorJob : TaskSpec() {
	override val taskName: String
		get() = "tapsell_session_end_detector"

	override val networkType: NetworkType
		get() = NetworkType.NOT_REQUIRED
	override val workerClass = SessionEndDetectorTask::class
	override val existingWorkPolicy = ExistingWorkPolicy.REPLACE
}

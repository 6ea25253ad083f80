/*
 * Describes the WorkManager task that posts callback reports. It needs a connected network, has
 * maxAttempts 2 and exponential backoff, and KEEP ignores a new request while one with this name
 * is pending.
 */
package app.billboard

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import app.util.Clock
import scheduling.TaskSpec
import ir.tapsell.mediation.billboard.tasks.CallbackReportPosterTask

object CallbackReportTaskConfig : TaskSpec() {
  override val workerClass = CallbackReportPosterTask::class
  override val taskName = "tapsell_billboard_callback_report_poster_task"
  override val maxAttempts = 2
  override val backoffPolicy = BackoffPolicy.EXPONENTIAL
  override val networkType = NetworkType.CONNECTED
  /**
   * ReportOnToggle schedules the task with this delay.
   */
  val initialDelay = Clock.seconds(30)
  override val existingWorkPolicy = ExistingWorkPolicy.KEEP
}

/*
 * Schedules the callback report task after its initial delay, whatever the toggled value.
 */
package app.billboard

class ReportOnToggle(private val owner: CallbackReportQueue) : (Boolean) -> Unit {
  override fun invoke(it: Boolean) {
    owner.taskScheduler.schedule(CallbackReportTaskConfig, CallbackReportTaskConfig.initialDelay)
  }
}

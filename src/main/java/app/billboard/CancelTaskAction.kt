/*
 * Removes the task with this id from the scheduler and runs it at once if it was present.
 */
package app.billboard

class CancelTaskAction(private val owner: DelayedTaskScheduler, private val taskId: String) : Function0<Unit?> {
    public override fun invoke() {
        val scheduled = owner.scheduledTasks.remove(taskId) as ScheduledTask2?
        scheduled?.todo?.run()
    }

}

/*
 * Looks up the ad's task when invoked and runs it; nothing happens if absent.
 */
package app.billboard

class ScheduledTaskRunner(val scheduler: TaskScheduler, val adId: String) :
        () -> Unit {

    override fun invoke() {
        (scheduler.tasks[adId] as ScheduledTask?)?.todo?.run()
    }
}

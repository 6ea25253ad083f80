/*
 * Invokes a callback at a fixed interval on the IO executor for as long as the scheduled tag still
 * equals currentTag. Changing or clearing currentTag ends the loop at its next tick.
 */
package ads.runtime

import app.util.Duration

class PeriodicChecker(val interval: Duration) {
    internal val executor = TaskExecutors.ioExecutor as NamedScheduledExecutor

    var currentTag: String? = null

    var callback: (() -> Unit)? = null

    fun rescheduleIfCurrent(tag: String) {
        if (currentTag == tag) {
            callback?.invoke()
            executor.schedule(interval, ScheduledCheckAction(this, tag))
        }
    }
}

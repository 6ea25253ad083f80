/*
 * A scheduled task, made up of its Runnable, the time it is due and the delay it was scheduled
 * with.
 */
package app.billboard

import app.util.Duration

data class ScheduledTask2(
    val todo: Runnable,
    val triggerTime: Duration,
    val delay: Duration
) {
    override fun toString(): String =
        "ScheduledTask(todo=" + todo + ", triggerTime=" + triggerTime + ", delay=" + delay + ")"
}

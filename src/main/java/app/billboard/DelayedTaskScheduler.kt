package app.billboard

import ads.runtime.NamedScheduledExecutor

/**
 * The ads' timers by id: the running ones (start time and delay) and the paused ones (time left).
 * A running timer fires through ExpiryRunnable, which runs its task only if it is still here.
 */
class DelayedTaskScheduler internal constructor(internal val timer: NamedScheduledExecutor) {
    val scheduledTasks = LinkedHashMap<String, ScheduledTask>()
    internal val pausedTasks = LinkedHashMap<String, PausedTask>()

    /** Removes a running timer, so it will not fire, and returns it. */
    fun cancelTask(id: String): ScheduledTask? = scheduledTasks.remove(id)

    companion object {
        var instance: DelayedTaskScheduler? = null

        fun get() = instance ?: DelayedTaskScheduler(NamedScheduledExecutor("billboard-timer")).also { instance = it }
    }
}

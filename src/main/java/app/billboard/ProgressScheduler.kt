package app.billboard

import ads.runtime.NamedScheduledExecutor
import androidx.media3.common.Player
import app.util.Duration
import app.util.Clock
import ads.runtime.TaskExecutors
import ir.tapsell.mediation.billboard.utils.media.Player.VideoListeners
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

// Reports playback progress and completion of players at a fixed interval, keyed by id.
class ProgressScheduler {
    private val tasks = LinkedHashMap<String, ScheduledTask>()
    private val callbacks = LinkedHashMap<String, Any>()
    private val futures = LinkedHashMap<String, ScheduledFuture<*>>()

    /** Time left of the tick of a paused id. */
    internal val pausedTasks = LinkedHashMap<String, PausedTask>()

    /** Cancels the pending tick of the id and returns its task, if any. */
    fun cancel(id: String): ScheduledTask? {
        futures.remove(id)?.cancel(false)
        return tasks.remove(id)
    }

    /** Runs the task stored for the id once its delay has passed. */
    internal class DeferredPostAction(
        private val progressSchedulerController: ProgressScheduler,
        private val viewId: String,
    ) : () -> Unit {
        override fun invoke() {
            // If no task is stored for the id when this fires, nothing runs.
            progressSchedulerController.tasks[viewId]?.todo?.run()
        }
    }

    fun scheduleTick(id: String, refreshInterval: Duration, player: Player, listeners: VideoListeners) {
        // Replaces any earlier task for this id. DeferredPostAction reads the map when it fires,
        // so it runs whichever task is stored then.
        cancel(id)
        val runnable = Runnable { tick(player, this, listeners, id, refreshInterval) }
        val task = ScheduledTask(runnable, Clock.now(), refreshInterval)
        tasks[id] = task
        // The tick runs on the main thread, the player's application thread.
        futures[id] = scheduler.schedule(Runnable { TaskExecutors.executeCompute(DeferredPostAction(this, id)) }, refreshInterval.toMillis(), TimeUnit.MILLISECONDS)
    }

    companion object {
        // One thread for the ticks of every player.
        private val scheduler = NamedScheduledExecutor("progress-scheduler", 1)
        private fun tick(
            player: Player,
            progressSchedulerController: ProgressScheduler,
            listeners: VideoListeners,
            id: String,
            refreshInterval: Duration,
        ) {
            if (player.isPlaying) {
                val position = player.currentPosition
                val duration = player.duration
                // Media3 reports an unknown duration as a negative value, so progress is only sent
                // once the length is known.
                if (duration > 0) {
                    val c1 = ir.tapsell.mediation.billboard.utils.media.Player.Position(position, duration)
                    for (listener in listeners.progressChange) {
                        listener(c1)
                    }
                }
                // Reads position and duration again, and fires on every tick while the position is
                // at or past the duration.
                if (duration > 0 && player.currentPosition >= player.duration) {
                    for (listener in listeners.completion) {
                        listener()
                    }
                }
            }
            // Re-arms the tick every time, so the id keeps polling at refreshInterval whether or
            // not the player is playing.
            // A released player (IDLE) is not polled any more.
            if (player.playbackState != Player.STATE_IDLE) progressSchedulerController.scheduleTick(id, refreshInterval, player, listeners)
        }
    }
}

/*
 * Moves releasing an adapter task onto the IO executor instead of doing it on the calling thread.
 */
package app.billboard

import ads.runtime.TaskExecutors
import app.adapter.AdapterTask

internal class ScheduleReleaseAction(
    private val task: AdapterTask
) : () -> Unit {
    override fun invoke() {
        TaskExecutors.executeIo(ReleaseTask(task))
    }
}

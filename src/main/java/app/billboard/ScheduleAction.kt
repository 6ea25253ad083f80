/*
 * Function object that, when invoked, runs the handler's handle method on the IO executor.
 */
package app.billboard

import ads.runtime.TaskExecutors
import app.adapter.AdapterNotifier

class ScheduleAction(private val handler: AdapterNotifier.Handler) : () -> Unit {
    override fun invoke() {
        TaskExecutors.executeIo(handler::handle)
    }
}

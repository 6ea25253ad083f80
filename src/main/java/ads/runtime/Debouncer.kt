/*
 * Holds shared debounce state: the latest pending key, its callback and the I/O scheduler.
 */
package ads.runtime

import app.util.Duration

internal class Debouncer(
    val delay: Duration,
) {
    var pendingKey: String = ""
    var callback: Function0<Unit>? = null
    val executor: NamedScheduledExecutor = TaskExecutors.ioExecutor as NamedScheduledExecutor
}

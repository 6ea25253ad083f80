package ads.runtime

import app.util.Duration

internal class Debouncer(
    val debounceTime: Duration,
) {
    /**
     * Empty until a key is set. DebounceTask compares against this before calling back.
     */
    var pendingKey: String = ""
    var callback: Function0<Unit>? = null
    val executor: NamedScheduledExecutor = TaskExecutors.getIoExecutor() as NamedScheduledExecutor
}

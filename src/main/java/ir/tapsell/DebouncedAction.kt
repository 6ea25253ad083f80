/*
 * Runs a replaceable action and reschedules itself at a fixed interval, but only while its token
 * still matches the current one.
 */
package ir.tapsell

import app.sdk.NamedScheduledExecutor
import app.util.Duration

internal class DebouncedAction(
    private val executor: NamedScheduledExecutor,
    private val interval: Duration,
    private var action: (() -> Unit)?
) {
    private var token: String? = null

    fun setAction(action: (() -> Unit)?) {
        this.action = action
    }

    companion object {
        /**
         * A stale token does nothing, which ends that chain of reschedules.
         */
        fun fireIfCurrent(owner: DebouncedAction, token: String) {
            if (owner.token == token) {
                owner.action?.invoke()
                owner.executor.schedule(owner.interval, ScheduleAction(owner, token))
            }
        }
    }
}

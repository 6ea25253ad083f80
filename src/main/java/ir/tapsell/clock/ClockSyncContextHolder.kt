/*
 * Process-wide slot for the shared sync context, filled by ClockComponent.
 */
package ir.tapsell.clock

object ClockSyncContextHolder {
    var instance: ClockSyncContext? = null
}

/*
 * Process-wide slot for the shared lazy clock, filled by ClockComponent.
 */
package ir.tapsell.clock

object TapsellClockHolder {
    var instance: LazyTapsellClock? = null
}

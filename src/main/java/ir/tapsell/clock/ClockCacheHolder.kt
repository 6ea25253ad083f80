/*
 * Process-wide slot for the shared clock cache storage, filled by ClockComponent.
 */
package ir.tapsell.clock

object ClockCacheHolder {
    var instance: ClockCacheStorage? = null
}

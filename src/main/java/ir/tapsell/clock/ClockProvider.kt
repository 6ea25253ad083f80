package ir.tapsell.clock

/**
 * The Clock component, registered as "Clock"; the trusted time of the SDK.
 */
interface ClockProvider {
    fun provideClock(): TapsellClock
}

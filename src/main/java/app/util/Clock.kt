package app.util

import java.util.concurrent.TimeUnit

/**
 * Durations of the given length; now() is the wall-clock time as a duration since the epoch.
 */
object Clock {
    fun now(): Duration = Duration(System.currentTimeMillis(), TimeUnit.MILLISECONDS)
    fun millis(value: Long): Duration = Duration(value, TimeUnit.MILLISECONDS)
    fun seconds(value: Long): Duration = Duration(value, TimeUnit.SECONDS)
    fun minutes(value: Long): Duration = Duration(value, TimeUnit.MINUTES)
    fun days(value: Long): Duration = Duration(value, TimeUnit.DAYS)
}

/*
 * Holds two optional time readings, a timezone and two automatic-setting flags as JSON data.
 */
package ir.tapsell.mediation.time

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceTimeInfo(
    val trustedTime: Long?,
    val ntpTime: Long?,
    val timezone: String,
    val autoTime: Boolean,
    val autoTimezone: Boolean
)

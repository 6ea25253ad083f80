/*
 * Holds an advertising ID and its limit-ad-tracking flag, both of which may be null.
 */
package app.device

data class AdvertisingInfo(
    val id: String?,
    val isLimitAdTrackingEnabled: Boolean?,
)

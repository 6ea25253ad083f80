/*
 * Holds the zone and ad id that showing a stored ad needs.
 */
package adapter.legacy

internal data class FullScreenAdInfo(
    val zoneId: String,
    val adId: String,
)

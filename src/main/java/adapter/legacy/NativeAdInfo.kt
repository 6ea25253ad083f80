/*
 * Zone and ad ids that identify one loaded legacy native ad.
 */
package adapter.legacy

internal data class NativeAdInfo(
    val zoneId: String,
    val adId: String
)

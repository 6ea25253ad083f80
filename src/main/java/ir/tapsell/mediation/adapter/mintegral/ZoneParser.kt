package ir.tapsell.mediation.adapter.mintegral

/**
 * A Mintegral zone id names both ids as "<placementId>_<unitId>"; anything else gives null.
 */
internal object ZoneParser {
    data class ZoneInfo(val placementId: String, val unitId: String)

    fun parseZone(zoneId: String): ZoneInfo? =
        zoneId.split('_').takeIf { it.size == 2 && it.none(String::isBlank) }?.let { ZoneInfo(it[0], it[1]) }
}

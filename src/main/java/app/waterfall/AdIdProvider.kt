package app.waterfall

import adtype.AdRequestCallback
import app.util.RandomStrings

/**
 * An app ad request for a zone, with its own generated id.
 */
abstract class AdIdProvider(val adType: AdRequestCallback, val zoneId: String) {
    val id: String = RandomStrings.randomUuid()
}

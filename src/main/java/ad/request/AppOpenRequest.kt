/*
 * Request for an app-open ad in the given zone.
 */
package ad.request

import app.waterfall.AdIdProvider
import adtype.AdRequestCallback

class AppOpenRequest(zoneId: String) : AdIdProvider(AdRequestCallback.APP_OPEN, zoneId)

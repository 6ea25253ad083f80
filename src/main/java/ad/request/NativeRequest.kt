/*
 * Request for a native ad in the given zone.
 */
package ad.request

import app.waterfall.AdIdProvider
import adtype.AdRequestCallback

class NativeRequest(zoneId: String) : AdIdProvider(AdRequestCallback.NATIVE, zoneId)

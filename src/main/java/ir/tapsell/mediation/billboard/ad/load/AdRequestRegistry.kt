/*
 * Keeps an insertion-ordered map from key to ad data next to a listener, with a settable shared
 * instance.
 */
package ir.tapsell.mediation.billboard.ad.load

import app.billboard.AdData
import app.billboard.AdStateListener

class AdRequestRegistry(val bannerAdSizeHolder: AdStateListener) {

    val adCache = LinkedHashMap<String, AdData>()

    companion object {
        var instance: AdRequestRegistry? = null
    }
}

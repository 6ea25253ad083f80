/*
 * Holds a state subscription holder and a mutable map, both exposed publicly.
 */
package ir.tapsell.mediation.billboard.ad.load

import ir.tapsell.mediation.billboard.StateSubscriptionHolder

class BannerSizeRegistry(bannerAdSizeHolder: StateSubscriptionHolder) {
    val sizeHolder =
        bannerAdSizeHolder
    /**
     * Iterates in insertion order and accepts keys and values of any type.
     */
    val cache = LinkedHashMap<Any, Any>()
}

/*
 * Bundles one ad's id, type, display pages, reward pages and callbacks.
 */
package app.billboard

import adtype.AdRequestCallback

class AdData(
    val adId: String,
    val type: AdRequestCallback,
    val pages: ArrayList<AdPage>,
    val rewardPages: List<AdPage>,
    val callbacks: List<Any>
)

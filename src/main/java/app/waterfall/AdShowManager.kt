package app.waterfall

import ads.runtime.SdkConfig

/**
 * Runs each show through its pending entry, which ShowCompletionHandler clears before the show.
 */
class AdShowManager(val adShowManager: AdShowHandler, private val tapsellConfig: SdkConfig) {
    val pendingShows: MutableMap<String, (Boolean) -> Unit> = mutableMapOf()

    fun showAd(adId: String, callback: (Boolean) -> Unit) {
        val handler = ShowCompletionHandler(this, adId, callback)
        pendingShows[adId] = handler
        handler(false)
    }
}

/*
 * On show, looks up the onboard ad by id and passes its ad data to the callback dispatcher; a
 * missing ad is logged as an error, not thrown.
 */
package app.billboard

import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher
import logging.Logger2

internal class OnboardShowAction(private val callbacks: CallbackDispatcher) : (String) -> Unit {
    override fun invoke(adId: String) {
        val ad = callbacks.onboardAdsHolder.getContainer(adId)
        if (ad != null) {
            callbacks.dispatchCallbacks(ad.adData)
        } else Logger2.error(
            LogTags.MAIN,
            LogTags.ONBOARD,
            "No onboard ad was found on show init."
        )
    }
}

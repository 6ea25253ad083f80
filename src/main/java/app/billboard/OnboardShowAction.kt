package app.billboard

import ir.tapsell.mediation.billboard.ad.callback.a_2
import logging.Logger2

/**
 * Starts showing the stored ad data for adId. An unknown id is logged as an error and nothing is
 * thrown.
 */
internal class OnboardShowAction(private val callbacks: a_2) : (String) -> Unit {
    override fun invoke(adId: String) {
        val ad = callbacks.c.getContainer(adId)
        if (ad != null) {
            callbacks.c(ad.adData)
        } else Logger2.error(
            LogTags.MAIN,
            LogTags.ONBOARD,
            "No onboard ad was found on show init."
        )
    }
}

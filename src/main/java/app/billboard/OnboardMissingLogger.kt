/*
 * A callback bound to one ad id that logs a show-tagged warning, with that id attached, when no
 * onboard ad matches it.
 */
package app.billboard

import logging.Logger2

class OnboardMissingLogger(
    private val adId: String
) : () -> Unit {
    override fun invoke() {
        Logger2.warn(
            LogTags.tag, LogTags.showTag,
            "No onboard ad was found with the provided id.",
            "adId" to adId
        )
    }

}

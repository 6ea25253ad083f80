/*
 * A stateless callback that logs a warning under the show tag when a full-screen activity receives
 * no ad id.
 */
package app.billboard

import logging.Logger2

object MissingAdIdLogger : () -> Unit {
    override fun invoke() {
        Logger2.warn(
            LogTags.tag,
            LogTags.showTag,
            "No ad id was provided in full screen activity."
        )
    }

}

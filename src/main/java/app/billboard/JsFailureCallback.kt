/*
 * Logs a failure that came from JavaScript under the report and show tags, with the given text
 * attached as the message.
 */
package app.billboard

import logging.Logger2

internal class JsFailureCallback(private val arg: String) : () -> Unit {
    override fun invoke() {
        Logger2.error(
            LogTags.REPORT_TAG,
            LogTags.showTag,
            "Failure called from JS.",
            Pair("Message", arg)
        )
    }
}

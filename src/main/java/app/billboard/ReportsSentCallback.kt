/*
 * Logs how many callback reports were sent successfully, then runs the remove-and-notify
 * completion action.
 */
package app.billboard

import logging.Logger2

class ReportsSentCallback(
    val reports: List<*>,
    val onComplete: RemoveAndNotifyAction,
) : () -> Unit {

    override fun invoke() {
        Logger2.info(LogTags.tag, LogTags.subTag, "Callback reports were successfully sent.", "Count" to reports.size)
        onComplete.invoke()
    }
}

/*
 * Logs an error record under the Unity log tag for a Unity message that could not be delivered,
 * with the exception, method name and message text attached.
 */
package app.waterfall

import ir.tapsell.mediation.UnityLogTags
import logging.Logger2

internal class UnitySendFailureAction(
    private val exception: Exception,
    private val messageName: String,
    private val message: String,
) : () -> Unit {
    override fun invoke() {
        Logger2.errorRecord()
            .setMessage("Unable to send unity message.")
            .setTag(UnityLogTags.instance.unityTag)
            .setThrowable(exception)
            .addField("MessageName", messageName)
            .addField("Message", message)
            .build()
            .log()
    }
}

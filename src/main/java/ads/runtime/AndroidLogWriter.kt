/*
 * Filters each log record against a minimum level and writes it to Android logcat, shaping the tag
 * and message by build type and SdkConfig. In debug builds the floor is TRACE and tag names and
 * data are always included; otherwise the floor, the tag names and the data all depend on the
 * config. The effective level is overrideLevel when set, else level, and that same value picks
 * which Log method is called.
 */
package ads.runtime

import android.util.Log
import ir.tapsell.mediation.core.CoreLogTags
import ir.tapsell.mediation.core.getLogcatLogLevel
import ir.tapsell.mediation.core.isLogcatLogDataEnabled
import logging.LogHandler
import logging.LogLevel
import logging.Logger.LogRecord

class AndroidLogWriter(private val config: SdkConfig) : LogHandler {
    override fun log(logItem: LogRecord) {
        val logLevel =
            if (DebugFlags.isDebugBuild())
                LogLevel.TRACE
            else
                config.getLogcatLogLevel()
        // Records below the floor are dropped before any formatting is done.
        if ((logItem.overrideLevel ?: logItem.level) < logLevel)
            return

        // Tag names are joined and cut to 23 characters, so tags A and B give the core tag
        // followed by " A , B".
        val tag = when {
            !DebugFlags.isDebugBuild() && !config.isLogcatLogDataEnabled() ->
                CoreLogTags.tapsellTag

            else ->
                "${CoreLogTags.tapsellTag} ${
                    logItem.tags.joinToString(separator = " , ", transform = LogItemNameMapper)
                        .take(23)
                }"
        }

        var content = logItem.message
        val throwable = logItem.throwable

        // Data follows two spaces, and sticky records keep it even when data logging is off; a
        // null message becomes the text "null" before the data.
        if ((DebugFlags.isDebugBuild() || config.isLogcatLogDataEnabled()) || logItem.sticky)
            content += "  ${logItem.data}"

        when (logItem.overrideLevel ?: logItem.level) {
            LogLevel.TRACE ->
                if (throwable == null)
                    android.util.Log.v(tag, content ?: "")
                else
                    android.util.Log.v(tag, content, throwable)

            LogLevel.DEBUG ->
                if (throwable == null)
                    Log.d(tag, content ?: "")
                else
                    Log.d(tag, content, throwable)

            LogLevel.INFO ->
                if (throwable == null)
                    Log.i(tag, content ?: "")
                else
                    Log.i(tag, content, throwable)

            LogLevel.WARN ->
                if (throwable == null)
                    Log.w(tag, content ?: "")
                else
                    Log.w(tag, content, throwable)

            LogLevel.ERROR ->
                if (throwable == null)
                    Log.e(tag, content ?: "")
                else
                    Log.e(tag, content, throwable)

            // Only WTF logs the throwable alone when there is no message.
            LogLevel.WTF ->
                if (throwable == null)
                    Log.wtf(tag, content ?: "")
                else if (content == null)
                    Log.wtf(tag, throwable)
                else
                    Log.wtf(tag, content, throwable)
        }
    }
}

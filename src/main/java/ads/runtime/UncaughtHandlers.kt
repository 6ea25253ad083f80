/*
 * Installs a default uncaught-exception handler that logs crashes traced to SDK code, then passes
 * every crash on to the handler that was set before. An exception counts as the SDK's when a stack
 * frame's class starts with the mediation package or with the registry's package prefix. The check
 * repeats down the cause chain.
 */
package ads.runtime

import ir.tapsell.mediation.core.CoreLogTags
import ir.tapsell.mediation.core.TapsellUnhandledException
import logging.Logger2

internal object UncaughtHandlers {
    @JvmStatic
    fun install() {
        // The handler read here is captured so that crashes still reach it after replacement.
        val current = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            handleUncaught(current, thread, throwable)
        }
    }

    @JvmStatic
    fun handleUncaught(
        previous: Thread.UncaughtExceptionHandler?,
        thread: Thread,
        throwable: Throwable,
    ) {
        if (isSdkException(throwable)) {
            val threadName = thread.name
            Logger2.wtf(
                CoreLogTags.getTapsellTag(),
                "Unhandled exception occurred in Example SDK",
                TapsellUnhandledException(throwable),
                "Thread" to threadName,
            )
        }
        // The crash is passed on whether or not it was logged; when no earlier handler exists,
        // nothing more runs.
        previous?.uncaughtException(thread, throwable)
    }

    @JvmStatic
    fun isSdkException(throwable: Throwable): Boolean {
        val hasSdkFrame = throwable.getStackTrace().any {
            it.getClassName().startsWith("ir.tapsell.mediation")
        }
        if (hasSdkFrame) {
            return true
        }

        // Also accept frames under the first three package segments of the registry class
        val canonicalName = MediationRegistry::class.java.canonicalName
        // For ads.runtime.MediationRegistry, take(3) keeps all three segments, so the prefix is
        // the full class name.
        val prefix = canonicalName.split(".").take(3).joinToString(".")
        if (prefix != null && throwable.getStackTrace().any {
                it.getClassName().startsWith(prefix)
            }
        ) {
            return true
        }
        if (throwable.cause != null) {
            val currentCause = throwable.cause
            return isSdkException(if (currentCause != null) currentCause else Throwable())
        }
        return false
    }
}

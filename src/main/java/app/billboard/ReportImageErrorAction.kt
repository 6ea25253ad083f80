/*
 * Reports an unknown-error failure to the loader callback by handing that report to the IO
 * executor instead of running it on the caller's thread.
 */
package app.billboard

import ads.runtime.TaskExecutors
import app.adapter.AdLoader

internal class ReportImageErrorAction(private val callback: AdLoader.Callback) : () -> Unit {
    override operator fun invoke() {
        TaskExecutors.executeIo(
            ReportUnknownErrorAction(
                this@ReportImageErrorAction.callback
            )
        )
    }
}

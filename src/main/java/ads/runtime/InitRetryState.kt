/*
 * Shared mutable state for the WorkManager initialization retries, with a fixed retry delay.
 */
package ads.runtime

import android.content.Context
import app.util.Clock

class InitRetryState(
    val coreLifecycle: ExecutorGroup,
    val context: Context,
) {
    /**
     * Raised by WorkManagerInitAction on each failed check, and retrying stops once it reaches 2.
     */
    var retryCount = 0

    companion object {
        val RETRY_DELAY = Clock.millis(1000)
    }
}

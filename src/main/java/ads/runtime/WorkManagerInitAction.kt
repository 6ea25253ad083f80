/*
 * Checks whether WorkManager can be obtained for the context. On success it logs and drains urgent
 * work in the executor group. On failure it retries through ScheduleInitRetryAction, and logs an
 * error once the shared count has reached 2.
 */
package ads.runtime

import ir.tapsell.mediation.core.CoreLogTags
import logging.Logger2
import androidx.work.WorkManager

class WorkManagerInitAction(private val owner: InitRetryState) : Function0<Unit> {
    override fun invoke() {
        try {
            // The instance goes unused, since the call serves only as a check: getInstance throws
            // IllegalStateException when WorkManager was never initialized.
            WorkManager.getInstance(owner.context)
            Logger2.info(
                CoreLogTags.instance.initializationTag,
                message = "WorkManager is initialized."
            )
            // Urgent work is drained only once WorkManager is known to be available.
            owner.coreLifecycle.drainUrgent()
        } catch (e: Exception) {
            // Failures at counts 0 and 1 schedule a retry, and the third failure logs the error.
            // Each retry waits two delays: one here and one in ScheduleInitRetryAction.
            if (owner.retryCount < 2) {
                owner.retryCount++
                TaskExecutors.scheduleIo(InitRetryState.RETRY_DELAY, ScheduleInitRetryAction(owner))
            } else {
                Logger2.error(
                    tag = CoreLogTags.tapsellTag,
                    subTag = CoreLogTags.instance.initializationTag,
                    message = "WorkManager is needed by Tapsell library but is not initialized. It's probably because you have disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider"
                )
            }
        }
    }
}

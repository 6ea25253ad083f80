/*
 * Waits the retry delay on the IO executor, then runs WorkManagerInitAction again with the same
 * shared retry state.
 */
package ads.runtime

class ScheduleInitRetryAction(private val owner: InitRetryState) : Function0<Unit> {

    override fun invoke() {
        TaskExecutors.scheduleIo(
            InitRetryState.RETRY_DELAY,
            WorkManagerInitAction(owner),
        )
    }
}

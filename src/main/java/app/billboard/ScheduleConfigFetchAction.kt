/*
 * Schedules a one-time config fetch after its initial delay, but only when the user id has
 * changed.
 */
package app.billboard

internal class ScheduleConfigFetchAction(
        private val fetcher: BillboardConfigFetcher2,
) : () -> Unit {

    override fun invoke() {
        if (fetcher.userIProvider.hasUserIdChanged()) {
            fetcher.taskScheduler.schedule(OneTimeConfigFetchTask, OneTimeConfigFetchTask.initialDelay)
        }
    }

}

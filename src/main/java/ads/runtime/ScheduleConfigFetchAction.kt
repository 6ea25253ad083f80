/*
 * Schedules a one-time config fetch only when the user-id manager reports that the user id
 * changed.
 */
package ads.runtime

class ScheduleConfigFetchAction(private val owner: ConfigScheduling) : Function0<Unit> {
    override fun invoke() {
        if (owner.userIdProvider.hasUserIdChanged()) {
            owner.taskScheduler.schedule(OneTimeConfigFetchTask)
        }
    }
}

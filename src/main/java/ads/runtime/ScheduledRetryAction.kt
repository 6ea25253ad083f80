/*
 * Scheduled task that reschedules the owner's loop for its tag.
 */
package ads.runtime

class ScheduledRetryAction(
    private val owner: PeriodicChecker,
    private val tag: String
) : () -> Unit {
    override fun invoke() {
        owner.rescheduleIfCurrent(tag)
    }
}

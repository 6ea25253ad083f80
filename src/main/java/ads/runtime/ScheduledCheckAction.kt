/*
 * Scheduled task that continues the owner's periodic loop for its tag.
 */
package ads.runtime

class ScheduledCheckAction(
    private val owner: PeriodicChecker,
    private val tag: String
) : () -> Unit {
    override fun invoke() =
        owner.rescheduleIfCurrent(tag)
}

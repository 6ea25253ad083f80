/*
 * Drops the pending-task entry stored under the given ad id when invoked.
 */
package app.billboard

internal class RemoveEntryAction2(private val store: PendingTaskRegistry) : (String) -> Unit {
    override fun invoke(adId: String) {
        val tasks = store.pendingTasks
        tasks.remove(adId)
    }

}

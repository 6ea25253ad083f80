/*
 * Appends the video ad to the pending-task store under its own ad id when invoked.
 */
package app.billboard

internal class InsertElementAction(private val store: PendingTaskRegistry, private val element: VideoAd) :
    () -> Unit {
    override fun invoke() {
        val list = store.pendingTasks
        list.appendToList(element.adId, element)
    }
}

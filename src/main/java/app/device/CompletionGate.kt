/*
 * Waits until requiredCount distinct IDs have reported, then runs every queued callback once and
 * clears the queue. Each callback receives a flag that stays true unless some ID's first report
 * came through markSucceeded. Callbacks registered after completion run at once, and a repeated ID
 * counts only once.
 */
package app.device

class CompletionGate(private val requiredCount: Int) {
    private var completedIds: MutableSet<Int> = mutableSetOf()
    private var emptyState = true
    private val pendingCallbacks: MutableList<(Boolean) -> Unit> = mutableListOf()

    private fun isComplete() = completedIds.size == requiredCount

    private fun flushPending() {
        if (isComplete()) {
            pendingCallbacks.forEach { it(emptyState) }
            pendingCallbacks.clear()
        }
    }

    fun markSucceeded(id: Int) {
        // Only a first-time ID clears emptyState, so an ID that was already marked finished leaves
        // the flag true.
        if (completedIds.add(id)) {
            emptyState = false
        }
        flushPending()
    }

    fun markFinished(id: Int) {
        completedIds.add(id)
        flushPending()
    }

    fun whenComplete(todo: (Boolean) -> Unit) {
        if (isComplete()) {
            todo(emptyState)
        } else {
            pendingCallbacks.add(todo)
        }
    }
}

/*
 * Holds four OnceRunner gates. Each enqueue method hands its task to one runner's whenInitialized,
 * and the drain method with the same suffix calls markInitialized on that same runner. The runner
 * field names differ from the method names: for example, enqueueUrgent and drainUrgent both use
 * slowQueue.
 */
package ads.runtime

import app.util.OnceRunner

class ExecutorGroup {
    private val slowQueue = OnceRunner()
    private val urgentQueue = OnceRunner()
    private val fastQueue = OnceRunner()
    private val retryQueue = OnceRunner()

    fun drainUrgent() {
        slowQueue.markInitialized()
    }

    fun drainFast() {
        urgentQueue.markInitialized()
    }

    fun drainSlow() {
        fastQueue.markInitialized()
    }


    fun drainRetry() {
        retryQueue.markInitialized()
    }

    fun enqueueUrgent(todo: () -> Unit) {
        slowQueue.whenInitialized(todo)
    }

    fun enqueueFast(todo: () -> Unit) {
        urgentQueue.whenInitialized(todo)
    }


    fun enqueueSlow(todo: () -> Unit) {
        fastQueue.whenInitialized(todo)
    }

    fun enqueueRetry(todo: () -> Unit) {
        retryQueue.whenInitialized(todo)
    }
}

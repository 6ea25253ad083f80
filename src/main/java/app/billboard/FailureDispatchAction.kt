/*
 * Queues the JS failure log for a key on the IO executor, then calls the owner's onFailure with
 * that key without waiting.
 */
package app.billboard

import ads.runtime.TaskExecutors

internal class FailureDispatchAction(
    private val owner: BillboardJsInterface,
    private val key: String
) : () -> Unit {
    override fun invoke() {
        TaskExecutors.executeIo {
            JsFailureCallback(arg = key)()
        }
        owner.onFailure(key)
    }

}

/*
 * Releases the wrapped adapter task when it is invoked.
 */
package app.billboard

import app.adapter.AdapterTask

internal class ReleaseTask(
    private val task: AdapterTask
) : () -> Unit {
    override fun invoke() {
        task.release()
    }

}

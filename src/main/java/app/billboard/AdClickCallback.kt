/*
 * Takes the clicked ad's info without reading it, and reports the click to the listener from the
 * IO executor.
 */
package app.billboard

import ads.runtime.TaskExecutors
import app.adapter.AdapterListener

internal class AdClickCallback(private val listener: AdapterListener) : (ClickedAdInfo) -> Unit {

    override operator fun invoke(ad: ClickedAdInfo) {
        TaskExecutors.executeIo(AdClickAction(listener))
    }
}

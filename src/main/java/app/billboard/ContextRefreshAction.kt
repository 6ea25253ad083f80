/*
 * Callback that ignores the intent data it receives and refreshes its owning web element with the
 * stored context.
 */
package app.billboard

import android.content.Context

internal class ContextRefreshAction(private val owner: WebElement, private val context: Context) : (IntentData) -> Unit {

    override fun invoke(data: IntentData) {
        owner.refresh(context)
    }
}

/*
 * Callback that ignores its IntentData argument and passes the captured context to the
 * controller's initContext.
 */
package app.billboard

import android.content.Context

class ContextInitAction(
    private val owner: BillboardViewController,
    private val context: Context,
) : (app.billboard.IntentData) -> Unit {
    override fun invoke(p1: app.billboard.IntentData) {
        owner.initContext(context)
    }
}

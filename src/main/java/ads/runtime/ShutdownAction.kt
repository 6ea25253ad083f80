/*
 * Callback that starts user id initialization on the given manager.
 */
package ads.runtime

import app.identity.UserIdManager

class ShutdownAction(private val holder: UserIdManager) : () -> Unit {
    override fun invoke() {
        holder.initUserId()
    }
}

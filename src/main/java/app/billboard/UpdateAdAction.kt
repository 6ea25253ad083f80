/*
 * Forwards a progress update's position to the handler for its adId, ignoring unknown ids.
 */
package app.billboard

internal class UpdateAdAction(
    private val holder: AdStateTracker2,
) : (ProgressInfo) -> Unit {

    override fun invoke(update: ProgressInfo) {
        holder.handlers[update.adId]?.emit(update.position)
    }
}

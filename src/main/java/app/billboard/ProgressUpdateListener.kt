/*
 * Turns player position updates into a percentage for the progress view.
 */
package app.billboard

import ir.tapsell.mediation.billboard.utils.media.Player

internal class ProgressUpdateListener(private val progressView: ProgressIndicatorView) :
    (Player.Position) -> Unit {
    override fun invoke(progress: Player.Position) {
        // Update progress as a percentage of the total
        progressView.progress = if (progress.duration > 0) {
            (progress.position * 100 / progress.duration).toFloat()
        } else {
            0f
        }
    }
}

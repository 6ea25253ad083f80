/*
 * Groups one player, its listeners, a generated id and a new ProgressTracker for each instance.
 */
package ir.tapsell.mediation.billboard.utils.media

import androidx.media3.exoplayer.ExoPlayer

import app.util.TokenGenerator

class ProgressState(
    player: ExoPlayer,
    val listeners: Player.VideoListeners
) {
    /**
     * Stores the ExoPlayer under the common media3 Player interface type.
     */
    val player: androidx.media3.common.Player = player
    val id = TokenGenerator.instance.randomUuid()
    val tracker = ProgressTracker()
}

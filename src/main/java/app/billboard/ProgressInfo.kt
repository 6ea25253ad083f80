/*
 * Immutable value pairing an ad id with a media player position.
 */
package app.billboard

import ir.tapsell.mediation.billboard.utils.media.Player

internal data class ProgressInfo(
    val adId: String,
    val position: Player.Position,
)

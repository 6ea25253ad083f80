/*
 * A supplier that packages the controller's current player and listener set into a new
 * PlayerSession on each call.
 */
package app.billboard

class PlayerSnapshotProvider(
    private val player: ExoPlayerController
) : () -> PlayerSession {
    override fun invoke(): PlayerSession {
        return PlayerSession(
            player.player, player.listeners
        )
    }
}

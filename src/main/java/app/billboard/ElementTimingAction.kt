package app.billboard

/**
 * Runs the callback when the video's playback completes (at once if it already has); without a
 * player nothing is attached.
 */
class ElementTimingAction(
    private val owner: VideoAd,
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        owner.player?.completeTracker?.whenInitialized(callback)
    }
}

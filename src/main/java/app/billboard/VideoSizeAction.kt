/*
 * Recomputes the player view's aspect ratio whenever a video size event arrives.
 */
package app.billboard

import androidx.media3.common.VideoSize

public class VideoSizeAction(private val owner: PlayerView) : (VideoSize) -> Unit {
    override fun invoke(it: VideoSize) {
        owner.updateAspectRatio()
    }
}

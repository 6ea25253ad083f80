/*
 * Runs a callback at a video-relative trigger time for a VideoAd, with all work queued on the
 * compute executor. Complete, half and quarter positions hand the callback to dedicated actions. A
 * start position schedules a player message at its delay, and three quarters waits on the player's
 * end tracker. Any other position is ignored.
 */
package app.billboard

import ads.runtime.TaskExecutors
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.utils.media.Player.PositionTrigger

class VideoTimingTrigger(
    private val callback: () -> Unit,
    private val position: TriggerTime.VideoRelative.PlaybackPosition,
    private val owner: VideoAd
) : () -> Unit {
    override fun invoke() {
        when (position) {
            is TriggerTime.VideoRelative.PlaybackPosition.Complete -> {
                TaskExecutors.executeCompute(
                    ElementTimingAction(owner, callback)
                )
            }

            TriggerTime.VideoRelative.PlaybackPosition.HalfPosition -> {
                TaskExecutors.executeCompute(
                    AttachTimingCallbackAction(owner, callback)
                )
            }

            TriggerTime.VideoRelative.PlaybackPosition.QuarterPosition -> {
                TaskExecutors.executeCompute(
                    AttachTimingCallbackForAdAction(owner, callback)
                )
            }

            is TriggerTime.VideoRelative.PlaybackPosition.Start -> {
                TaskExecutors.executeCompute {
                    // The player is read when the task runs; if there is none yet, nothing is
                    // scheduled and this trigger's callback never fires.
                    owner.player?.let {
                        // The Start position's delay becomes the message position on the player.
                        val position = position.delay
                        ExoPlayerController.scheduleMessage(
                            it.player,
                            PositionTrigger(position, callback)
                        )
                    }
                }
            }

            TriggerTime.VideoRelative.PlaybackPosition.ThreeQuarterPosition -> {
                TaskExecutors.executeCompute {
                    owner.player?.let {
                        // Three-quarter timing goes through the end tracker's whenInitialized
                        // instead of a position message.
                        it.endTracker.whenInitialized(callback)
                    }
                }
            }

            else -> {}
        }
    }

}

package ir.tapsell.mediation.billboard.ad.draw.timing

import billboard.AdCloseAction
import billboard.AdDestroyAction
import billboard.AdState
import app.billboard.AdStateManager
import app.billboard.AdStateRegistry
import app.billboard.CancelAdTimerAction
import app.billboard.CancelTimerAction
import billboard.DelayedTaskScheduler
import app.billboard.ElementKey
import billboard.ElementState
import billboard.ExpiryRunnable
import app.billboard.IdMatchAction
import app.billboard.IdMatchHandler
import app.billboard.IdMatchInvoker
import app.billboard.InvokeIfMatchAction
import billboard.LoadingMatchAction
import app.billboard.PauseTimerAction
import app.billboard.PendingTaskRegistry
import app.billboard.RemoveTimerAction
import app.billboard.RescheduleAction
import app.billboard.RescheduleTimerAction
import app.billboard.RestoreTimerAction
import app.billboard.ResumeTimerAction
import billboard.ScheduledTask
import billboard.ShowingMatchAction
import billboard.TriggerBase
import app.billboard.VideoTimingTrigger
import billboard.appendCallback
import app.util.Clock
import app.util.Duration
import observable.observe
import utils.MapKeys

/**
 * Runs tasks at their [TriggerTime] and ties each timer to the state changes of the ad or its elements.
 */
internal class TriggerScheduler(
    private val adStateNotifier: AdStateManager,
    private val elementStateNotifier: AdStateRegistry,
    private val videoPlaybackNotifier: PendingTaskRegistry,
    private val stateFullScheduler: DelayedTaskScheduler,
) {
    /**
     * Exact triggers start their delay now; element- and video-relative ones start it only when
     * the matching event arrives.
     */
    fun schedule(
        triggerTime: TriggerTime,
        adId: String,
        base: TriggerBase,
        todo: Runnable
    ) {
        when (triggerTime) {
            is TriggerTime.ElementRelative -> {
                when (triggerTime.event) {
                    TriggerTime.ElementRelative.Event.APPEAR -> {
                        // The stream for adId is created on first use; each call adds another
                        // observer and none is removed here.
                        MapKeys.getOrCreate(elementStateNotifier.pendingCallbacks, adId).observe(
                            onNext = InvokeIfMatchAction(triggerTime.tag) {
                                scheduleDelayed(triggerTime.id, base, adId, triggerTime.delay, todo)
                            }
                        )
                    }

                    TriggerTime.ElementRelative.Event.DISAPPEAR -> {
                        MapKeys.getOrCreate(elementStateNotifier.listeners, adId).observe(
                            onNext = IdMatchInvoker(triggerTime.tag) {
                                scheduleDelayed(
                                    triggerTime.id, base, adId, triggerTime.delay, todo
                                )
                            }
                        )
                    }

                    TriggerTime.ElementRelative.Event.CLICK -> {
                        MapKeys.getOrCreate(elementStateNotifier.loadedAds, adId).observe(
                            onNext = IdMatchAction(triggerTime.tag) {
                                scheduleDelayed(
                                    triggerTime.id, base,
                                    adId, triggerTime.delay, todo
                                )
                            }
                        )
                    }
                }
            }
            is TriggerTime.VideoRelative -> {
                val tracker = videoPlaybackNotifier.trackers[adId]
                    ?.firstOrNull { it.tag == triggerTime.tag }
                if (tracker != null) {
                    // The trigger is posted to the tracker's handler rather than run inline.
                    tracker.handler.post(
                        VideoTimingTrigger(
                            {
                                if (triggerTime.position is TriggerTime.VideoRelative.PlaybackPosition.Complete)
                                    scheduleDelayed(
                                        triggerTime.id, base,
                                        adId,
                                        (triggerTime.position as TriggerTime.VideoRelative.PlaybackPosition.Complete).delay,
                                        todo
                                    )
                                else
                                    todo.run()
                            },
                            triggerTime.position,
                            tracker
                        )
                    )
                }
            }
            is TriggerTime.Exact -> scheduleDelayed(
                triggerTime.id, base, adId, triggerTime.delay, todo
            )
        }
    }

    /**
     * timerId keys the stored task; the executor and every state callback below reach it only
     * through that id.
     */
    fun scheduleDelayed(
        timerId: String,
        base: TriggerBase,
        adId: String,
        delay: Duration,
        todo: Runnable,
    ) {
        // Replace any earlier timer with the same id
        stateFullScheduler.cancel(timerId)
        // Stored before the executor is armed, so ExpiryRunnable can find the task by id even with
        // a zero delay.
        stateFullScheduler.tasks[timerId] = ScheduledTask(todo, Clock.now(), delay)
        stateFullScheduler.executor.schedule(delay, ExpiryRunnable(stateFullScheduler, timerId))
        // base decides which state changes act on this timer; each action gets this scheduler and
        // timerId.
        when (base) {
            AdState -> {
                // With AdState, dismissedAds, destroyedAds and adsById events for this ad act on
                // the timer.
                adStateNotifier.dismissedAds.appendCallback(
                    adId, AdCloseAction(this@TriggerScheduler, timerId)
                )
                adStateNotifier.destroyedAds.appendCallback(
                    adId, AdDestroyAction(this@TriggerScheduler, timerId)
                )
                adStateNotifier.adsById.appendCallback(
                    adId, RescheduleAction(this@TriggerScheduler, timerId)
                )
            }
            ElementState -> {
                // With ElementState, dismissedAds, readyAds, timedAds and pausedAds events for
                // this ad act on the timer.
                adStateNotifier.dismissedAds.appendCallback(
                    adId, CancelAdTimerAction(this@TriggerScheduler, timerId)
                )
                adStateNotifier.readyAds.appendCallback(
                    adId, CancelTimerAction(this@TriggerScheduler, timerId)
                )
                adStateNotifier.timedAds.appendCallback(
                    adId, RestoreTimerAction(this@TriggerScheduler, timerId)
                )
                adStateNotifier.pausedAds.appendCallback(
                    adId, RescheduleTimerAction(this@TriggerScheduler, timerId)
                )
            }
            is ElementKey -> {
                // With ElementKey, only events for the element with this tag reach the timer,
                // through closedAds, loadingAds and showingAds.
                val elementTag: String = base.tag
                MapKeys.getOrCreate(elementStateNotifier.closedAds, adId).observe(
                    onNext = IdMatchHandler(
                        elementTag,
                        RemoveTimerAction(this@TriggerScheduler, timerId)
                    )
                )
                MapKeys.getOrCreate(elementStateNotifier.loadingAds, adId).observe(
                    onNext = LoadingMatchAction(
                        elementTag, PauseTimerAction(this@TriggerScheduler, timerId)
                    )
                )
                MapKeys.getOrCreate(elementStateNotifier.showingAds, adId).observe(
                    onNext = ShowingMatchAction(
                        elementTag, ResumeTimerAction(this@TriggerScheduler, timerId)
                    )
                )
            }
        }
    }
}

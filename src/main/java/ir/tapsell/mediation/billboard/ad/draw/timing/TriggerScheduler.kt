/*
 * Turns a TriggerTime into a delayed run of a Runnable and ties that timer to lifecycle events of
 * the ad or of one of its elements. schedule picks the starting point. Element-relative triggers
 * subscribe to per-ad element channels and start the delay when their handler fires.
 * Video-relative triggers hand a callback to a VideoTimingTrigger built around a matching playback
 * tracker, and exact triggers start at once. Every timer is armed through scheduleDelayed, which
 * keeps tasks by timer id in the shared DelayedTaskScheduler and appends actions for that id to
 * the notifiers' per-ad lists or channels according to the TriggerBase.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import app.billboard.AdStateManager
import app.billboard.AdStateRegistry
import app.billboard.CancelAdTimerAction
import app.billboard.CancelTimerAction
import app.billboard.DelayedTaskScheduler
import app.billboard.ElementKey
import app.billboard.ExpiryRunnable
import app.billboard.IdMatchAction
import app.billboard.IdMatchHandler
import app.billboard.IdMatchInvoker
import app.billboard.InvokeIfMatchAction
import app.billboard.PauseTimerAction
import app.billboard.PendingTaskRegistry
import app.billboard.RemoveTimerAction
import app.billboard.RescheduleAction
import app.billboard.RescheduleTimerAction
import app.billboard.RestoreTimerAction
import app.billboard.ResumeTimerAction
import app.billboard.SaveTimingAction
import app.billboard.ScheduledTask
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerBase.AdState
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerBase.ElementState
import app.billboard.VideoTimingTrigger
import app.billboard.appendToList
import app.util.Clock
import app.util.Duration
import observable.ChangeChannel
import observable.logErrors

/**
 * Runs tasks at their [TriggerTime] and ties each timer to the state changes of the ad or its elements.
 */
class TriggerScheduler(
    private val adStateNotifier: AdStateManager,
    private val elementStateNotifier: AdStateRegistry,
    private val videoPlaybackNotifier: PendingTaskRegistry,
    internal val stateFullScheduler: DelayedTaskScheduler,
) {
    /**
     * Entry point for one trigger of one ad. Only Exact triggers arm a timer right away; the
     * others wait for an event or a tracker callback. The triggerId becomes the timer id, so two
     * triggers sharing an id end up with only the later timer.
     */
    fun schedule(
        triggerTime: TriggerTime,
        adId: String,
        base: TriggerBase,
        todo: Runnable
    ) {
        when (triggerTime) {
            is TriggerTime.ElementRelative -> {
                when (triggerTime.state) {
                    TriggerTime.ElementRelative.ElementState.APPEAR -> {
                        // getOrPut creates and stores the ad's channel on first use, so a
                        // subscription made before any element event still stays registered for
                        // that ad. The delay starts only when the handler built from elementTag
                        // invokes its callback.
                        elementStateNotifier.pendingCallbacks.getOrPut(adId) { ChangeChannel() }.logErrors(
                            onNext = InvokeIfMatchAction(triggerTime.elementTag) {
                                scheduleDelayed(triggerTime.triggerId, base, adId, triggerTime.delay, todo)
                            }
                        )
                    }

                    TriggerTime.ElementRelative.ElementState.DISAPPEAR -> {
                        // DISAPPEAR listens on the listeners map instead of pendingCallbacks and
                        // uses the same delay-then-run flow.
                        elementStateNotifier.listeners.getOrPut(adId) { ChangeChannel() }.logErrors(
                            onNext = IdMatchInvoker(triggerTime.elementTag) {
                                scheduleDelayed(
                                    triggerTime.triggerId, base, adId, triggerTime.delay, todo
                                )
                            }
                        )
                    }

                    TriggerTime.ElementRelative.ElementState.CLICK -> {
                        // CLICK listens on loadedAds; each event that reaches the callback
                        // schedules the same timer id again, replacing the one still running.
                        elementStateNotifier.loadedAds.getOrPut(adId) { ChangeChannel() }.logErrors(
                            onNext = IdMatchAction(triggerTime.elementTag) {
                                scheduleDelayed(
                                    triggerTime.triggerId, base,
                                    adId, triggerTime.delay, todo
                                )
                            }
                        )
                    }
                }
            }
            is TriggerTime.VideoRelative -> {
                // Takes the first tracker registered for this ad whose tag equals videoTag. With
                // no entry for adId, or no matching tag, tracker is null and nothing is scheduled.
                val tracker = videoPlaybackNotifier.pendingTasks[adId]
                    ?.firstOrNull { it.tag == triggerTime.videoTag }
                if (tracker != null) {
                    // The trigger hands its work to the main thread itself.
                    (
                        VideoTimingTrigger(
                            {
                                if (triggerTime.position is TriggerTime.VideoRelative.PlaybackPosition.Complete)
                                    scheduleDelayed(
                                        triggerTime.triggerId, base,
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
                    )()
                }
            }
            is TriggerTime.Exact -> scheduleDelayed(
                triggerTime.triggerId, base, adId, triggerTime.delay, todo
            )
        }
    }

    fun scheduleDelayed(
        timerId: String,
        base: TriggerBase,
        adId: String,
        delay: Duration,
        todo: Runnable,
    ) {
        // Replace any earlier timer with the same id
        stateFullScheduler.cancelTask(timerId)
        // The entry is stored before the timer is armed, because ExpiryRunnable is given only the
        // scheduler and the id. The start time from Clock.now() is kept next to the delay.
        stateFullScheduler.scheduledTasks[timerId] = ScheduledTask(todo, Clock.now(), delay)
        stateFullScheduler.timer.schedule(delay, ExpiryRunnable(stateFullScheduler, timerId))
        // The base decides which lists or channels receive actions for this timer id. These are
        // added only after the timer is already running.
        when (base) {
            AdState -> {
                // Lists are keyed by adId, so all timers of one ad collect their actions under the
                // same key. AdState and ElementState both add this dismissal action.
                adStateNotifier.dismissedAds.appendToList(
                    adId, CancelAdTimerAction(this@TriggerScheduler, timerId)
                )
                // destroyedAds runs on the ad's pause (closeQueue): the timer keeps its time left
                // for adsById (the ad's resume), as RescheduleAction expects.
                adStateNotifier.destroyedAds.appendToList(
                    adId, SaveTimingAction(this@TriggerScheduler, timerId)
                )
                // adsById receives the reschedule action that pairs with the SaveTimingAction
                // appended just before.
                adStateNotifier.adsById.appendToList(
                    adId, RescheduleAction(this@TriggerScheduler, timerId)
                )
            }
            ElementState -> {
                adStateNotifier.dismissedAds.appendToList(
                    adId, CancelAdTimerAction(this@TriggerScheduler, timerId)
                )
                // ElementState uses readyAds, timedAds and pausedAds in place of destroyedAds and
                // adsById, with cancel, restore and reschedule actions for the same id.
                adStateNotifier.readyAds.appendToList(
                    adId, CancelTimerAction(this@TriggerScheduler, timerId)
                )
                adStateNotifier.timedAds.appendToList(
                    adId, RestoreTimerAction(this@TriggerScheduler, timerId)
                )
                adStateNotifier.pausedAds.appendToList(
                    adId, RescheduleTimerAction(this@TriggerScheduler, timerId)
                )
            }
            is ElementKey -> {
                // The tag is read once, so every handler below filters on the same element.
                val elementTag: String = base.tag
                // ElementKey ties the timer to one element rather than to the whole ad. The
                // closedAds, loadingAds and showingAds channels get handlers filtered by
                // elementTag that carry remove, pause and resume actions. No dismissal action is
                // appended for this base.
                elementStateNotifier.closedAds.getOrPut(adId) { ChangeChannel() }.logErrors(
                    onNext = IdMatchHandler(
                        elementTag,
                        RemoveTimerAction(this@TriggerScheduler, timerId)
                    )
                )
                elementStateNotifier.loadingAds.getOrPut(adId) { ChangeChannel() }.logErrors(
                    onNext = InvokeIfMatchAction(
                        elementTag, PauseTimerAction(this@TriggerScheduler, timerId)
                    )
                )
                elementStateNotifier.showingAds.getOrPut(adId) { ChangeChannel() }.logErrors(
                    onNext = IdMatchHandler(
                        elementTag, ResumeTimerAction(this@TriggerScheduler, timerId)
                    )
                )
            }
        }
    }
}

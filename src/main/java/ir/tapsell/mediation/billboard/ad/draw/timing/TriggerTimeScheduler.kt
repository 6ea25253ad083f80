/*
 * Runs a task at a trigger time tied to an ad: a delay after an element appears, disappears or is
 * clicked, a video playback position, or a fixed delay. schedule picks the event source for the
 * trigger and subscribes to it per ad id, and most paths end in scheduleDelayed. scheduleDelayed
 * stores the task in the shared TaskScheduler under the trigger id, posts it on that scheduler's
 * handler, and then hooks actions bound to this instance and the id onto ad or element lifecycle
 * events. Because tasks are keyed by trigger id, scheduling the same id again replaces the pending
 * task.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import ir.tapsell.mediation.billboard.AdStateMaps
import app.billboard.AdStateManager
import ir.tapsell.mediation.billboard.AdTimingActivator
import ir.tapsell.mediation.billboard.CancelDelayedAction
import ir.tapsell.mediation.billboard.CancelTimerAction
import ir.tapsell.mediation.billboard.CancelTimerAction2
import ir.tapsell.mediation.billboard.ConditionalInvoker
import ir.tapsell.mediation.billboard.ElementRegistry
import ir.tapsell.mediation.billboard.IdMatchCallback
import ir.tapsell.mediation.billboard.InvokeIfEqualAction
import ir.tapsell.mediation.billboard.MatchingIdAction
import ir.tapsell.mediation.billboard.MatchingIdCallback
import ir.tapsell.mediation.billboard.MatchingIdCallback2
import ir.tapsell.mediation.billboard.PlaybackTriggerAction
import ir.tapsell.mediation.billboard.PostTaskAction
import ir.tapsell.mediation.billboard.RemoveAdAction2
import ir.tapsell.mediation.billboard.RemoveRegisteredAdAction
import ir.tapsell.mediation.billboard.RemoveTimingAction
import ir.tapsell.mediation.billboard.RescheduleTaskAction
import ir.tapsell.mediation.billboard.TaskScheduler
import ir.tapsell.mediation.billboard.TimingCancelAction
import ir.tapsell.mediation.billboard.TimingCompletionAction
import ir.tapsell.mediation.billboard.VideoElement
import ir.tapsell.mediation.billboard.appendToListMap
import observable.ObservableKeys
import reactive.Subscriptions
import app.util.Duration
import time.now

class TriggerTimeScheduler(
        val adStateNotifier: AdStateManager,
        val elementStateNotifier: AdStateMaps,
        val videoPlaybackNotifier: ElementRegistry,
        val stateFullScheduler: TaskScheduler,
) {
    /**
     * Chooses which lifecycle events scheduleDelayed hooks up for a task: AdScope and VideoScope
     * both use ad-level listener lists keyed by ad id, but different sets of them, while
     * ElementScope subscribes to element state streams filtered by its tag.
     */
    sealed class TriggerScope {
        object AdScope : TriggerScope()
        data class ElementScope(val tag: String) : TriggerScope() {
            /**
             * Prints as "Element(tag=...)" rather than the data class default, which would use the
             * class name ElementScope.
             */
            override fun toString(): String = "Element(tag=$tag)"
        }
        object VideoScope : TriggerScope()
    }

    /**
     * Each element-relative branch subscribes under the ad id and passes the trigger's element tag
     * to the callback, so every matching event calls scheduleDelayed again with the same trigger
     * id, restarting the delay.
     */
    fun schedule(triggerTime: TriggerTime, adId: String, base: TriggerScope, todo: Runnable) {
        when (triggerTime) {
            is TriggerTime.ElementRelative -> when (triggerTime.state) {
                TriggerTime.ElementRelative.ElementState.APPEAR -> {
                    Subscriptions.subscribe(ObservableKeys.forKey(elementStateNotifier.perAdMapE, adId), emptyArray(), MatchingIdCallback2(triggerTime.elementTag) {
                        scheduleDelayed(triggerTime.triggerId, base, adId, triggerTime.delay, todo)
                    })
                }
                TriggerTime.ElementRelative.ElementState.DISAPPEAR -> {
                    Subscriptions.subscribe(ObservableKeys.forKey(elementStateNotifier.perAdMapF, adId), emptyArray(), MatchingIdCallback(triggerTime.elementTag) {
                        scheduleDelayed(triggerTime.triggerId, base, adId, triggerTime.delay, todo)
                    })
                }
                TriggerTime.ElementRelative.ElementState.CLICK -> {
                    Subscriptions.subscribe(ObservableKeys.forKey(elementStateNotifier.perAdMapA, adId), emptyArray(), MatchingIdAction(triggerTime.elementTag) {
                        scheduleDelayed(triggerTime.triggerId, base, adId, triggerTime.delay, todo)
                    })
                }
            }
            is TriggerTime.VideoRelative -> {
                val tag = triggerTime.videoTag
                val position = triggerTime.position
                // Only a Complete position applies a delay; for any other position the task runs
                // at once on the callback, without an entry in the scheduler's task map or any
                // lifecycle listeners.
                val complete: () -> Unit = {
                    if (position is TriggerTime.VideoRelative.PlaybackPosition.Complete) {
                        scheduleDelayed(triggerTime.triggerId, base, adId, position.delay, todo)
                    } else {
                        todo.run()
                    }
                }
                // Takes the first element of this ad whose tag matches; if the ad has no
                // registered elements or none matches, no listener is added and the task never
                // runs.
                var videoElement: VideoElement? = null
                videoPlaybackNotifier.elements[adId]?.let {
                    for (element in it)
                        if (element.tag == tag) {
                            videoElement = element
                            break
                        }
                }
                videoElement?.run {
                    // The listener is given the position, the matched element and the completion
                    // lambda, and waits on that element's readyGate.
                    readyGate.addListener(PlaybackTriggerAction(position, this, complete))
                }
            }
            is TriggerTime.Exact -> {
                // For an exact trigger the delay is counted from this call, e.g. a 5 second delay
                // fires 5 seconds after schedule returns.
                scheduleDelayed(triggerTime.triggerId, base, adId, triggerTime.delay, todo)
            }
        }
    }

    fun scheduleDelayed(id: String, base: TriggerScope, adId: String, delay: Duration, todo: Runnable) {
        val scheduler = stateFullScheduler
        // Replace any task already scheduled under the same id
        scheduler.tasks.remove(id)?.let { scheduler.handler.remove(it.todo) }
        // The start time from now() is stored with the delay, so the task's entry records both
        // when the wait began and how long it lasts.
        scheduler.tasks[id] = TaskScheduler.ScheduledTask(todo, now(), delay)
        // The handler is given a PostTaskAction that carries the trigger id rather than the task
        // itself, so the task is looked up in the map by id.
        scheduler.handler.postDelayed(delay, PostTaskAction(scheduler, id))
        // Listeners are appended on every call, and each is bound to this scheduler and the
        // trigger id so it acts on the task under that id.
        when (base) {
            TriggerScope.AdScope -> {
                adStateNotifier.showListeners.appendToListMap(adId, CancelTimerAction(this, id))
                adStateNotifier.completeListeners.appendToListMap(adId, AdTimingActivator(this, id))
                adStateNotifier.destroyListeners.appendToListMap(adId, CancelDelayedAction(this, id))
            }
            TriggerScope.VideoScope -> {
                adStateNotifier.showListeners.appendToListMap(adId, RemoveRegisteredAdAction(this, id))
                adStateNotifier.resumeListeners.appendToListMap(adId, RemoveAdAction2(this, id))
                adStateNotifier.skipListeners.appendToListMap(adId, TimingCompletionAction(this, id))
                adStateNotifier.errorListeners.appendToListMap(adId, CancelTimerAction2(this, id))
            }
            is TriggerScope.ElementScope -> {
                val tag = base.tag
                // Three element state streams for this ad are each subscribed with a wrapper
                // holding the scope's tag and an action bound to the trigger id.
                Subscriptions.subscribe(ObservableKeys.forKey(elementStateNotifier.perAdMapD, adId), emptyArray(), InvokeIfEqualAction(tag, TimingCancelAction(this, id)))
                Subscriptions.subscribe(ObservableKeys.forKey(elementStateNotifier.perAdMapB, adId), emptyArray(), ConditionalInvoker(tag, RemoveTimingAction(this, id)))
                Subscriptions.subscribe(ObservableKeys.forKey(elementStateNotifier.perAdMapC, adId), emptyArray(), IdMatchCallback(tag, RescheduleTaskAction(this, id)))
            }
        }
    }
}

/*
 * Converts each callback attached to an ad into a queued background task. Tagged callbacks
 * subscribe to a per-ad change channel kept in one of four maps on the state registry, and they
 * act only when that channel emits their own tag. Custom callbacks are instead handed to the
 * trigger scheduler with their trigger time. Either path ends in scheduleCallback, which packs the
 * ad id, tag, URL and both report payloads into work input and queues the work under a name made
 * from the ad id and tag.
 */
package ir.tapsell.mediation.billboard.ad.callback

import ads.runtime.TaskExecutors
import androidx.work.workDataOf
import scheduling.TaskScheduler
import observable.ChangeChannel
import observable.logErrors
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerBase
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler
import app.billboard.AdContainerRegistry
import app.billboard.AdData
import app.billboard.AdStateManager
import app.billboard.AdStateRegistry
import app.billboard.CallbackCallerOptions

class CallbackDispatcher(
    private val adStateNotifier: AdStateManager,
    private val elementStateNotifier: AdStateRegistry,
    val onboardAdsHolder: AdContainerRegistry,
    private val triggerResolver: TriggerScheduler,
    private val taskScheduler: TaskScheduler
) {
    /**
     * getOrPut creates a channel for the ad the first time it is needed. Every callback of one
     * kind for the same ad then listens on that shared channel and filters by its own tag.
     */
    fun dispatchCallbacks(ad: AdData) {
        for(callback in ad.callbacks) {
            when(callback) {
                is Callback.Click -> {
                    val tag = callback.tag
                    val todo = { scheduleCallback(ad.adId, callback) }
                    // Runs the callback once the element with this tag is clicked
                    elementStateNotifier.loadedAds.getOrPut(ad.adId) { ChangeChannel() }.logErrors { if (it == tag) todo() }
                }
                is Callback.Closure -> {
                    val id = callback.tag
                    val todo = { scheduleCallback(ad.adId, callback) }
                    // Closure callbacks listen on the listeners map rather than loadedAds, but
                    // they use the same tag match.
                    elementStateNotifier.listeners.getOrPut(ad.adId) { ChangeChannel() }.logErrors { if (it == id) todo() }
                }
                is Callback.Failure -> {
                    val tag = callback.tag
                    val todo = { scheduleCallback(ad.adId, callback) }
                    elementStateNotifier.failedAds.getOrPut(ad.adId) { ChangeChannel() }.logErrors { if (it == tag) todo() }
                }
                is Callback.Impression -> {
                    val tag = callback.tag
                    val todo = { scheduleCallback(ad.adId, callback) }
                    elementStateNotifier.pendingCallbacks.getOrPut(ad.adId) { ChangeChannel() }.logErrors { if (it == tag) todo() }
                }
                is Callback.Custom ->
                    triggerResolver.schedule(callback.triggerTime, ad.adId, TriggerBase.AdState) {
                        // The trigger body moves scheduling onto the IO executor instead of
                        // running it inline.
                        TaskExecutors.executeIo { scheduleCallback(ad.adId, callback) }
                    }
            }
        }
    }

    fun scheduleCallback(adId: String, callback: Callback) {
        // For ad "a1" and tag "close" the unique name is "a1~close", so two callbacks that share
        // both ad id and tag get the same name; tryCount goes into the caller options.
        taskScheduler.schedule(
            CallbackCallerOptions(callback.tryCount),
            uniqueName = "$adId~${callback.tag}",
            inputData = workDataOf(
                "input-data-ad-id" to adId,
                "input-data-tag" to callback.tag,
                "input-data-url" to callback.url,
                "input-data-failure-report" to callback.failureReport,
                "input-data-success-report" to callback.successReport
            )
        )
    }
}

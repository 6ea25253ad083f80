/*
 * A single shared hub of event channels and per-ad callback maps for billboard ads. Each
 * ChangeChannel carries ad ids, or click, failure or progress info. In init, dispatcher objects
 * subscribe to eight of the channels through logErrors, and each dispatcher is given this manager
 * so it can reach the callback maps. The public trigger methods log a debug line and emit the ad
 * id on a channel, so any work happens in the subscribed dispatchers rather than in the call
 * itself. get() creates the instance lazily.
 */
package app.billboard

import logging.Logger2
import observable.ChangeChannel
import observable.logErrors
import app.util.OnceRunner

class AdStateManager {

    internal val showInitQueue = ChangeChannel<String>()
    internal val dismissQueue = ChangeChannel<String>()
    internal val destroyQueue = ChangeChannel<String>()
    internal val pageQueue = ChangeChannel<ClickedAdInfo>()
    internal val closeQueue = ChangeChannel<String>()
    internal val destroyQueueRef = ChangeChannel<String>()
    internal val showQueue = ChangeChannel<String>()
    internal val dismissQueueRef = ChangeChannel<String>()
    internal val adShowQueue = ChangeChannel<String>()
    internal val reloadQueue = ChangeChannel<FailedAdInfo>()
    internal val refreshQueue = ChangeChannel<String>()
    internal val timerQueue = ChangeChannel<ProgressInfo>()
    /**
     * Callback lists keyed by ad id; LinkedHashMap keeps ids in the order they were first added.
     */
    internal val adsById = LinkedHashMap<String, MutableList<() -> Unit>>()
    internal val shownAds = LinkedHashMap<String, MutableList<(ClickedAdInfo) -> Unit>>()
    internal val destroyedAds = LinkedHashMap<String, MutableList<() -> Unit>>()
    internal val dismissedAds = LinkedHashMap<String, MutableList<() -> Unit>>()
    internal val loadingAds = LinkedHashMap<String, MutableList<() -> Unit>>()
    internal val readyAds = LinkedHashMap<String, MutableList<() -> Unit>>()
    internal val clickedAds = LinkedHashMap<String, MutableList<(FailedAdInfo) -> Unit>>()
    internal val failedAds = LinkedHashMap<String, MutableList<() -> Unit>>()
    internal val timedAds = LinkedHashMap<String, MutableList<() -> Unit>>()
    internal val pausedAds = LinkedHashMap<String, MutableList<() -> Unit>>()
    /**
     * At most one OnceRunner per ad id, since a new put replaces the old one.
     */
    internal val scheduledAds = LinkedHashMap<String, OnceRunner>()

    /**
     * These subscriptions are made once per instance; showInitQueue, destroyQueue, adShowQueue and
     * timerQueue get no subscriber here.
     */
    init {
        destroyQueueRef.logErrors(
            onNext = RemoveAdStateAction4(this)
        )
        dismissQueue.logErrors(
            onNext = DispatchAdShownAction(this)
        )
        pageQueue.logErrors(
            onNext = ClickDispatcher(this)
        )
        closeQueue.logErrors(
            onNext = ListenerDispatcher(this)
        )
        showQueue.logErrors(
            onNext = AdCompletionDispatcher(this)
        )
        dismissQueueRef.logErrors(
            onNext = ListenerDispatcher2(this)
        )
        refreshQueue.logErrors(
            onNext = CompletionDispatcher(this)
        )
        reloadQueue.logErrors(
            onNext = FailedAdDispatcher(this)
        )
    }

    fun destroyAd(adId: String) {
        val stringRep =
            "Triggering ad destroy"
        Logger2.debug(
            LogTags.tag(),
            stringRep
        )
        // RemoveAdStateAction4 handles this channel, and PendingTaskRegistry also subscribes to
        // it, so one destroy reaches both.
        destroyQueueRef.emit(adId)
    }

    fun dismissAd(adId: String) {
        val stringRep =
            "Triggering page dismiss"
        Logger2.debug(
            LogTags.tag(),
            stringRep
        )
        // Handled by ListenerDispatcher2, which init subscribes to this channel.
        dismissQueueRef.emit(adId)
    }

    fun showAdInit(adId: String) {
        val stringRep =
            "Triggering ad show init"
        Logger2.debug(
            LogTags.tag(),
            stringRep
        )
        // init subscribes nothing to showInitQueue, so this only reaches observers added
        // elsewhere.
        showInitQueue.emit(adId)
    }

    companion object {
        var instance: AdStateManager? = null

        /**
         * Creates and caches the instance on the first call; later calls return the same object
         * for as long as instance stays set.
         */
        fun get() = instance ?: AdStateManager().also { instance = it }
    }
}

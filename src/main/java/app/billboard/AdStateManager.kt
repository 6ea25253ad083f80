package app.billboard

import ir.tapsell.mediation.LogTags
import java.lang.ref.WeakReference
import logging.Logger2
import observable.ChangeChannel
import observable.subscribe

/**
 * Central hub for ad state: each dispatcher below gets this instance, and the maps keep ad
 * presenters by id in insertion order.
 */
internal class AdStateManager {

    internal val showInitQueue = ChangeChannel<String>()
    internal val dismissQueue = ChangeChannel<AdPresenter?>()
    internal val destroyQueue = ChangeChannel<AdPresenter?>()
    internal val pageQueue = ChangeChannel<String>()
    internal val closeQueue = ChangeChannel<String>()
    internal val destroyQueueRef = ChangeChannel<String>()
    internal val showQueue = ChangeChannel<AdPresenter?>()
    internal val dismissQueueRef = ChangeChannel<String>()
    internal val adShowQueue = ChangeChannel<AdPresenter?>()
    internal val reloadQueue = ChangeChannel<WeakReference<ObservableAd>?>()
    internal val refreshQueue = ChangeChannel<TimerControlCommand?>()
    internal val timerQueue = ChangeChannel<AdPresenter?>()
    internal val adsById = LinkedHashMap<String, AdPresenter?>()
    internal val shownAds = LinkedHashMap<String, AdPresenter>()
    internal val destroyedAds = LinkedHashMap<String, AdPresenter>()
    internal val dismissedAds = LinkedHashMap<String, AdPresenter>()
    internal val loadingAds = LinkedHashMap<String, AdPresenter>()
    internal val readyAds = LinkedHashMap<String, AdPresenter?>()
    internal val clickedAds = LinkedHashMap<String, AdPresenter>()
    internal val failedAds = LinkedHashMap<String, AdPresenter>()
    internal val timedAds = LinkedHashMap<String, AdPresenter>()
    internal val pausedAds = LinkedHashMap<String, AdPresenter>()
    internal val scheduledAds = LinkedHashMap<String, AdPresenter?>()

    /**
     * Handlers are attached once, here, so events emitted through the methods below reach them
     * without further setup.
     */
    init {
        destroyQueueRef.subscribe(
            todo = RemoveAdStateAction4(handler = this)
        )
        dismissQueue.subscribe(
            todo = DispatchAdShownAction(handler = this)
        )
        pageQueue.subscribe(
            todo = ClickDispatcher(handler = this)
        )
        closeQueue.subscribe(
            todo = ListenerDispatcher(handler = this)
        )
        showQueue.subscribe(
            todo = AdCompletionDispatcher(handler = this)
        )
        dismissQueueRef.subscribe(
            todo = ListenerDispatcher2(handler = this)
        )
        refreshQueue.subscribe(
            todo = CompletionDispatcher(handler = this)
        )
        reloadQueue.subscribe(
            todo = FailedAdDispatcher(handler = this)
        )
    }

    /**
     * Only emits the id; removing the ad's state is left to the destroyQueueRef subscribers, which
     * also include PendingTaskRegistry.
     */
    fun destroyAd(adId: String) {
        val stringRep =
            "Triggering ad destroy"
        Logger2.debug(
            LogTags.tag(),
            stringRep
        )
        destroyQueueRef.emit(adId)
    }

    /**
     * Only emits the id on dismissQueueRef; ListenerDispatcher2 receives it.
     */
    fun dismissAd(adId: String) {
        val stringRep =
            "Triggering page dismiss"
        Logger2.debug(
            LogTags.tag(),
            stringRep
        )
        dismissQueueRef.emit(adId)
    }

    /**
     * Emits on showInitQueue, which this class does not subscribe to itself.
     */
    fun showAdInit(adId: String) {
        val stringRep =
            "Triggering ad show init"
        Logger2.debug(
            LogTags.tag(),
            stringRep
        )
        showInitQueue.emit(adId)
    }
}

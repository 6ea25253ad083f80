package ir.tapsell.mediation.billboard

import android.content.Context
import billboardinternal.Action
import app.billboard.AdIdAction
import app.billboard.AdLoadAction
import billboardinternal.AdLoadingAction
import billboardinternal.AdManager
import billboardinternal.AdManagerHolder
import billboardinternal.AdProviderLoadAction
import billboardinternal.AdShowingAction
import billboardinternal.AdStateNotifier
import billboardinternal.AdStateNotifierHolder
import app.billboard.Billboard
import billboardinternal.BillboardAdProvider
import billboardinternal.BillboardAdProviderHolder
import billboardinternal.BillboardApiClient
import billboardinternal.BillboardApiClientHolder
import billboardinternal.BillboardConfigManagerProvider
import app.billboard.BillboardEventManager
import billboardinternal.BillboardEventManagerHolder
import app.billboard.BillboardEventStoreHolder
import billboardinternal.BillboardImpl
import billboardinternal.BillboardMoshi
import billboardinternal.CallbackDispatcherHolder
import billboardinternal.CallbackLoadAction
import billboardinternal.CallbackReportAction
import app.billboard.CallbackReportTaskConfig
import billboardinternal.CallbackReporterProvider
import billboardinternal.ConfigChangeHandler
import billboardinternal.ConfigFetchTrigger
import ir.tapsell.clock.CoreComponentHolder
import app.billboard.DestroyAdAction
import app.billboard.EventPosterScheduler
import billboardinternal.ImageLoaderHolder
import billboardinternal.ImageLoaderModule
import app.billboard.ImpressionTracker
import billboardinternal.OnboardAdsHolder
import billboardinternal.OnboardAdsHolderInstance
import billboardinternal.OnboardAdsHolderProvider
import billboardinternal.OnboardAdsHolderWrapper
import billboardinternal.OnboardAdsHolderWrapperModule
import app.billboard.OnboardShowAction
import app.billboard.OneTimeConfigFetchTask
import billboardinternal.PendingEventsFlush
import app.billboard.PeriodicConfigFetchTask
import app.billboard.RemoveCallbackAction
import app.billboard.RewardTriggerHandler
import billboardinternal.RewardTriggerHandlerHolder
import billboardinternal.ShowFailureAction
import billboardinternal.ShowFailureTracker
import billboardinternal.ShowFailureTrackerHolder
import billboardinternal.TriggerSchedulerProvider
import ads.runtime.MediationRegistry
import core.CoreComponent
import initialization.AdInitListener
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher
import ir.tapsell.mediation.billboard.ad.event.AdClosureDispatcher
import ir.tapsell.mediation.billboard.ad.event.ClickReporter
import ir.tapsell.mediation.billboard.ad.event.FailureReporter
import ir.tapsell.mediation.billboard.ad.event.ImpressionReporter
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import app.core.AdController
import reactive.subscribe
import app.adapter.AdapterRegistry
import sentry.SentryComponent
import session.SessionComponent
import time.hours
import time.millis
import time.seconds

/**
 * Sets up the Tapsell billboard network. buildComponent must run before initialize, since
 * initialize reads the core component, the onboard-ads wrapper and `component` that buildComponent
 * sets up.
 */
abstract class AbstractBillboardInitializer : AdapterInitializer<Billboard>() {

    override val componentType: Class<Billboard> = Billboard::class.java

    override val adNetwork: AdNetwork.Name = AdNetwork.Name.Tapsell

    /**
     * Called once, at the very end of initialize, to give the listener its registry.
     */
    abstract fun createAdapterRegistry(): AdapterRegistry

    /**
     * Each shared object is fetched from its holder or created if absent. The same checks repeat
     * in every block, so the blocks can be reordered without a missing instance.
     */
    override fun initialize(context: Context, config: AdNetworkConfig, listener: AdInitListener) {
        // Set before anything else, since config fetches and other actions scheduled below may
        // read it.
        Action.apiKey = config.apiKey

        // Periodic config updates are only scheduled when the server config enables them
        val configManager = BillboardConfigManagerProvider.get()
        // Disabled unless the server config sets the flag. When it is set, the interval defaults
        // to one hour.
        if (configManager.serverConfig.getBoolean("configUpdateEnabled", false)) {
            val interval = configManager.serverConfig.getTime("configUpdateInterval", hours(1L))
            configManager.taskScheduler.schedulePeriodic(PeriodicConfigFetchTask(interval))
        } else {
            // When updates are disabled, any task scheduled under this name is cancelled.
            configManager.taskScheduler.cancelTask("billboard_config_fetch_task")
        }
        configManager.updateNotifier.register(ConfigFetchTrigger(configManager))
        configManager.serverConfig.addChangeListener(ConfigChangeHandler(configManager))
        // A one-time fetch is always scheduled, whether or not periodic updates are enabled.
        configManager.taskScheduler.schedule(OneTimeConfigFetchTask)

        // Shared instances are created lazily on first use
        if (AdManagerHolder.instance == null) {
            val appContext = CoreComponentHolder.coreComponent.context
            // AdStateNotifier and the onboard-ads holder are shared by the ad manager, ad
            // provider, failure tracker, event manager and callback dispatcher. Whichever block
            // runs first creates them, and the rest reuse the same instance.
            if (AdStateNotifierHolder.instance == null) {
                AdStateNotifierHolder.instance = AdStateNotifier()
            }
            val stateNotifier = AdStateNotifierHolder.instance!!
            if (OnboardAdsHolderProvider.instance == null) {
                // Needs OnboardAdsHolderWrapper.instance, which buildComponent assigns.
                OnboardAdsHolderProvider.instance = OnboardAdsHolderWrapper.instance.onboardAdsHolder
            }
            val onboardAdsHolder = OnboardAdsHolderProvider.instance!!
            AdManagerHolder.instance = AdManager(appContext, stateNotifier, onboardAdsHolder)
        }
        val adManager = AdManagerHolder.instance!!
        // These subscriptions are made on every call, outside the null checks that guard instance
        // creation.
        adManager.stateNotifier.loadedAds.subscribe(todo = AdLoadAction(adManager))
        adManager.stateNotifier.loadingAds.subscribe(todo = AdLoadingAction(adManager))
        adManager.stateNotifier.pendingCallbacks.subscribe(todo = ImpressionTracker(adManager))
        adManager.stateNotifier.showingAds.subscribe(todo = AdShowingAction(adManager))
        adManager.stateNotifier.closedAds.subscribe(todo = AdIdAction(adManager))
        adManager.stateNotifier.failedAds.subscribe(todo = DestroyAdAction(adManager))

        if (BillboardAdProviderHolder.instance == null) {
            val appContext = CoreComponentHolder.coreComponent.context
            if (AdStateNotifierHolder.instance == null) {
                AdStateNotifierHolder.instance = AdStateNotifier()
            }
            val stateNotifier = AdStateNotifierHolder.instance!!
            if (OnboardAdsHolderProvider.instance == null) {
                OnboardAdsHolderProvider.instance = OnboardAdsHolderWrapper.instance.onboardAdsHolder
            }
            val onboardAdsHolder = OnboardAdsHolderProvider.instance!!
            // The API client is shared with the event manager. It uses the core moshi, which
            // buildComponent has already configured with the billboard adapters.
            if (BillboardApiClientHolder.instance == null) {
                BillboardApiClientHolder.instance = BillboardApiClient(
                    CoreComponentHolder.coreComponent.httpClient,
                    CoreComponentHolder.coreComponent.moshiAdapters
                )
            }
            val apiClient = BillboardApiClientHolder.instance!!
            BillboardAdProviderHolder.instance =
                BillboardAdProvider(appContext, stateNotifier, onboardAdsHolder, apiClient)
        }
        val adProvider = BillboardAdProviderHolder.instance!!
        adProvider.stateNotifier.loadedAds.subscribe(todo = AdProviderLoadAction(adProvider))

        // Throws ClassCastException if `component` is not a BillboardImpl. buildComponent always
        // returns one.
        val onboardAdManager = (component as BillboardImpl).adManager
        onboardAdManager.adStateNotifier.failedAds.subscribe(todo = OnboardShowAction(onboardAdManager))

        val adStore = (component as BillboardImpl).adStore
        adStore.containers.failedAds.subscribe(todo = RemoveCallbackAction(adStore))

        if (ShowFailureTrackerHolder.instance == null) {
            if (AdStateNotifierHolder.instance == null) {
                AdStateNotifierHolder.instance = AdStateNotifier()
            }
            val stateNotifier = AdStateNotifierHolder.instance!!
            if (OnboardAdsHolderProvider.instance == null) {
                OnboardAdsHolderProvider.instance = OnboardAdsHolderWrapper.instance.onboardAdsHolder
            }
            val onboardAdsHolder = OnboardAdsHolderProvider.instance!!
            ShowFailureTrackerHolder.instance = ShowFailureTracker(stateNotifier, onboardAdsHolder)
        }
        val showFailureTracker = ShowFailureTrackerHolder.instance!!
        showFailureTracker.stateNotifier.failedShows.subscribe(todo = ShowFailureAction(showFailureTracker))

        if (BillboardEventManagerHolder.instance == null) {
            val taskScheduler = CoreComponentHolder.coreComponent.taskScheduler
            if (BillboardApiClientHolder.instance == null) {
                BillboardApiClientHolder.instance = BillboardApiClient(
                    CoreComponentHolder.coreComponent.httpClient,
                    CoreComponentHolder.coreComponent.moshiAdapters
                )
            }
            val apiClient = BillboardApiClientHolder.instance!!
            if (AdStateNotifierHolder.instance == null) {
                AdStateNotifierHolder.instance = AdStateNotifier()
            }
            val stateNotifier = AdStateNotifierHolder.instance!!
            if (OnboardAdsHolderProvider.instance == null) {
                OnboardAdsHolderProvider.instance = OnboardAdsHolderWrapper.instance.onboardAdsHolder
            }
            val onboardAdsHolder = OnboardAdsHolderProvider.instance!!
            val eventStore = BillboardEventStoreHolder.get()
            BillboardEventManagerHolder.instance =
                BillboardEventManager(taskScheduler, apiClient, stateNotifier, onboardAdsHolder, eventStore)
        }
        val eventManager = BillboardEventManagerHolder.instance!!
        // Bursts of event signals are collapsed into one flush. With the default 300 ms, signals
        // at 0, 100 and 250 ms cause a single flush once 300 ms pass with no new signal.
        eventManager.eventSignal
            .debounce(eventManager.serverConfig.getTime("eventDebounceTime", millis(300L)))
            .subscribe(todo = PendingEventsFlush(eventManager))
        eventManager.adStateNotifier.displayedAds.subscribe(todo = ImpressionReporter(eventManager))
        eventManager.adStateNotifier.closedAds.subscribe(todo = AdClosureDispatcher(eventManager))
        eventManager.adStateNotifier.clickedAds.subscribe(todo = ClickReporter(eventManager))
        eventManager.adStateNotifier.failedShows.subscribe(todo = FailureReporter(eventManager))
        // Events left over from an earlier run are posted again
        if (eventManager.eventStore.events.isNotEmpty()) {
            val retryCount = eventManager.serverConfig.getInt("eventRequestRetryCount", 2)
            eventManager.taskScheduler.schedule(EventPosterScheduler(retryCount))
        }

        if (CallbackDispatcherHolder.instance == null) {
            if (AdStateNotifierHolder.instance == null) {
                AdStateNotifierHolder.instance = AdStateNotifier()
            }
            val stateNotifier = AdStateNotifierHolder.instance!!
            // The reward handler shares the same AdStateNotifier as the dispatcher.
            if (RewardTriggerHandlerHolder.instance == null) {
                if (AdStateNotifierHolder.instance == null) {
                    AdStateNotifierHolder.instance = AdStateNotifier()
                }
                val handlerNotifier = AdStateNotifierHolder.instance!!
                RewardTriggerHandlerHolder.instance = RewardTriggerHandler(handlerNotifier)
            }
            val rewardTriggerHandler = RewardTriggerHandlerHolder.instance!!
            if (OnboardAdsHolderProvider.instance == null) {
                OnboardAdsHolderProvider.instance = OnboardAdsHolderWrapper.instance.onboardAdsHolder
            }
            val onboardAdsHolder = OnboardAdsHolderProvider.instance!!
            val triggerScheduler = TriggerSchedulerProvider.get()
            val taskScheduler = CoreComponentHolder.coreComponent.taskScheduler
            CallbackDispatcherHolder.instance = CallbackDispatcher(
                stateNotifier,
                rewardTriggerHandler,
                onboardAdsHolder,
                triggerScheduler,
                taskScheduler
            )
        }
        val callbackDispatcher = CallbackDispatcherHolder.instance!!
        callbackDispatcher.adStateNotifier.loadedAds.subscribe(todo = CallbackLoadAction(callbackDispatcher))

        val callbackReporter = CallbackReporterProvider.get()
        // Report signals are debounced the same way, with a 3 second default quiet period.
        callbackReporter.reportSignal
            .debounce(callbackReporter.config.getTime("callbackReportDebounceTime", seconds(3L)))
            .subscribe(todo = CallbackReportAction(callbackReporter))
        // Stored reports are scheduled for sending only when storage is not empty.
        if (callbackReporter.reportStorage.isNotEmpty()) {
            callbackReporter.scheduler.schedule(CallbackReportTaskConfig)
        }

        // Called only after every subscription and scheduled task above is in place.
        listener.onInitialized(createAdapterRegistry())
    }

    override fun buildComponent(core: CoreComponent, mediator: AdController): Billboard {
        // Sentry and Session must already be registered. Otherwise this throws before any shared
        // state is changed.
        val registry = MediationRegistry
        registry.getComponent(SentryComponent::class.java)
            ?: throw ComponentNotAvailableException("Sentry")
        registry.getComponent(SessionComponent::class.java)
            ?: throw ComponentNotAvailableException("Session")

        // Adapters are added before the core is stored, so every later user of core.moshiAdapters sees
        // them.
        core.moshiAdapters.configure(BillboardMoshi.adapters)
        CoreComponentHolder.coreComponent = core
        // An existing holder is kept across builds. The wrapper is rebuilt each time but always
        // wraps that same holder.
        if (OnboardAdsHolderInstance.instance == null) {
            OnboardAdsHolderInstance.instance = OnboardAdsHolder()
        }
        OnboardAdsHolderWrapper.instance =
            OnboardAdsHolderWrapperModule(OnboardAdsHolderInstance.instance!!)

        // Replaced on every build.
        ImageLoaderHolder.module = ImageLoaderModule()

        return BillboardImpl()
    }
}

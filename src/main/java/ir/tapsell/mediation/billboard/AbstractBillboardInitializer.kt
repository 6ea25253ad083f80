package ir.tapsell.mediation.billboard

import android.content.Context
import app.billboard.AdIdAction
import app.billboard.AdLoadAction
import app.billboard.AdContainerRegistry
import app.billboard.AdStateRegistry
import app.billboard.AdStateTracker3
import app.billboard.Billboard
import app.billboard.BillboardConfigStorage
import app.billboard.BillboardEventManager
import app.billboard.BillboardEventStoreHolder
import app.billboard.BillboardFactory
import app.billboard.BillboardManagerProvider
import app.billboard.CallbackReportTaskConfig
import ir.tapsell.clock.CoreComponentHolder
import app.billboard.DestroyAdAction
import app.billboard.EventPosterOptions
import app.billboard.EventPosterScheduler
import app.billboard.ImpressionTracker
import app.billboard.InstanceProvider
import app.billboard.ModelTypeRegistrar
import app.billboard.OnboardAdFactory
import app.billboard.OnboardShowAction
import app.billboard.OneTimeConfigFetchTask
import app.billboard.PageDismissHandler
import app.billboard.PauseAdAction
import app.billboard.PeriodicConfigFetchTask
import app.billboard.RemoveCallbackAction
import app.billboard.ReportOnToggle
import app.billboard.RewardTriggerHandler
import app.billboard.AdStateContext
import app.billboard.ResumeAdAction
import app.billboard.ScheduleConfigFetchAction
import app.billboard.ShowFailureHandler
import app.billboard.TimingManagerHolder
import core.CoreComponent
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterCallback
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher
import ir.tapsell.mediation.billboard.ad.event.AdClosureDispatcher
import ir.tapsell.mediation.billboard.ad.event.ClickReporter
import ir.tapsell.mediation.billboard.ad.event.FailureReporter
import ir.tapsell.mediation.billboard.ad.event.ImpressionReporter
import app.core.AdController
import observable.logErrors
import app.adapter.AdapterRegistry
import app.util.Clock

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
    override fun initialize(context: Context, config: AdNetworkConfig, listener: AdapterCallback) {
        // Config fetches and ad requests name the app by MediationRegistry.mediationApplicationId
        // (the network key was kept in a holder of its own, which nothing reads any more).

        // Periodic config updates are only scheduled when the server config enables them
        val configManager = InstanceProvider.getInstance()
        val serverConfig = BillboardConfigStorage.get()
        val taskScheduler = CoreComponentHolder.coreComponent.taskScheduler
        // Disabled unless the server config sets the flag. When it is set, the interval defaults
        // to one hour.
        if (serverConfig.getBoolean("configUpdateEnabled", false)) {
            val interval = serverConfig.getDuration("configUpdateInterval", Clock.minutes(60L))
            taskScheduler.schedule(PeriodicConfigFetchTask(interval))
        } else {
            // When updates are disabled, any task scheduled under this name is cancelled.
            taskScheduler.cancel("billboard_config_fetch_task")
        }
        // Once the user id is known, a changed id fetches the config again.
        CoreComponentHolder.coreComponent.coreLifecycle.enqueueRetry(ScheduleConfigFetchAction(configManager))
        // A one-time fetch is always scheduled, whether or not periodic updates are enabled.
        taskScheduler.schedule(OneTimeConfigFetchTask)

        // The component's shared state hub and ad holder serve every handler below.
        val billboard = component as BillboardFactory
        val stateNotifier = billboard.adManager
        val onboardAdsHolder = billboard.adStore
        val appContext = CoreComponentHolder.coreComponent.context
        val adManager = OnboardAdFactory(appContext, stateNotifier, onboardAdsHolder)
        stateNotifier.showInitQueue.logErrors(onNext = AdLoadAction(adManager))
        // The reward is checked at each page dismiss, before the next page or the close: it fires
        // once the completed pages cover the reward pages (the handler was built, never subscribed).
        stateNotifier.dismissQueueRef.logErrors(onNext = RewardTriggerHandler(AdStateContext(stateNotifier, onboardAdsHolder)))
        stateNotifier.dismissQueueRef.logErrors(onNext = PageDismissHandler(adManager))
        stateNotifier.closeQueue.logErrors(onNext = PauseAdAction(adManager))
        stateNotifier.dismissQueue.logErrors(onNext = ResumeAdAction(adManager))
        stateNotifier.reloadQueue.logErrors(onNext = ShowFailureHandler(adManager))
        stateNotifier.destroyQueueRef.logErrors(onNext = DestroyAdAction(adManager))

        // An impression is checked for once the ad is shown.
        val impressionTracker = ImpressionTracker(appContext, stateNotifier, onboardAdsHolder, serverConfig)
        stateNotifier.showInitQueue.logErrors(onNext = AdIdAction(impressionTracker))

        val adStore = AdStateTracker3.instance ?: AdStateTracker3(stateNotifier).also { AdStateTracker3.instance = it }
        stateNotifier.destroyQueueRef.logErrors(onNext = RemoveCallbackAction(adStore))

        val eventStore = BillboardEventStoreHolder.getEventStore()
        val eventManager = BillboardEventManager(taskScheduler, serverConfig, stateNotifier, onboardAdsHolder, eventStore)
        // Bursts of event signals are collapsed into one flush. With the default 300 ms, signals
        // at 0, 100 and 250 ms cause a single flush once 300 ms pass with no new signal.
        eventManager.eventFlow
            .debounce(serverConfig.getDuration("eventDebounceTime", Clock.millis(300L)))
            .logErrors(onNext = EventPosterScheduler(eventManager))
        stateNotifier.destroyQueue.logErrors(onNext = ImpressionReporter(eventManager))
        stateNotifier.refreshQueue.logErrors(onNext = AdClosureDispatcher(eventManager))
        stateNotifier.pageQueue.logErrors(onNext = ClickReporter(eventManager))
        stateNotifier.reloadQueue.logErrors(onNext = FailureReporter(eventManager))
        // Events left over from an earlier run are posted again
        if (eventStore.eventStorage.isNotEmpty()) {
            val retryCount = serverConfig.getInt("eventRequestRetryCount", 2)
            taskScheduler.schedule(EventPosterOptions(retryCount))
        }

        // Was given the reward handler where the element state registry belongs.
        val callbackDispatcher = CallbackDispatcher(
            stateNotifier,
            AdStateRegistry.get(),
            onboardAdsHolder,
            TimingManagerHolder.getInstance(),
            taskScheduler
        )
        stateNotifier.showInitQueue.logErrors(onNext = OnboardShowAction(callbackDispatcher))

        val callbackReporter = BillboardManagerProvider.getInstance()
        // Report signals are debounced the same way, with a 3 second default quiet period.
        callbackReporter.reportSignal
            .debounce(serverConfig.getDuration("callbackReportDebounceTime", Clock.seconds(3L)))
            .logErrors(onNext = ReportOnToggle(callbackReporter))
        // Stored reports are scheduled for sending only when storage is not empty.
        if (callbackReporter.reportStorage.isNotEmpty()) {
            taskScheduler.schedule(CallbackReportTaskConfig)
        }

        // Called only after every subscription and scheduled task above is in place.
        listener.onSuccess(createAdapterRegistry())
    }

    override fun buildComponent(coreComponent: CoreComponent, mediatorComponent: AdController): Billboard {
        // Sentry and Session must already be registered: the initializer spec lists them as
        // dependencies, so the start skips this network when either is missing.
        // Adapters are added before the core is stored, so every later user of core.moshiAdapters sees
        // them.
        coreComponent.moshiAdapters.configure(ModelTypeRegistrar)
        CoreComponentHolder.coreComponent = coreComponent
        // An existing holder is kept across builds.
        if (AdContainerRegistry.instance == null) {
            AdContainerRegistry.instance = AdContainerRegistry()
        }

        return BillboardFactory()
    }
}

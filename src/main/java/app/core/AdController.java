/*
 * Exposes the mediator's shared services through getters, so callers reach the network registry,
 * the request and show managers, the state stores, consent, the lifecycle and the reports through
 * one handle.
 */
package app.core;

import app.waterfall.AdNetworkManager;
import app.waterfall.AdNetworkRegistry;
import app.waterfall.AdRequestManager;
import app.waterfall.AdShowManager;
import app.waterfall.ConsentModule;
import app.waterfall.MediationReportCollector;
import app.waterfall.MediatorLifecycle;
import app.waterfall.RequestStateStore2;
import app.waterfall.TapsellProxySelector;
import app.waterfall.UnityFailedShowHandler;
import app.waterfall.WaterfallRequestContext;
import ir.tapsell.mediation.report.ReportStorage;
import ir.tapsell.mediation.tasks.AdNetworksConfigRequestTask;
import ir.tapsell.mediation.unity.UnityGateway;

/**
 * The mediator's shared objects, registered as "Mediator" in MediationRegistry and implemented by
 * app.waterfall.AppComponents.
 */
public interface AdController {
    AdNetworkRegistry getAdNetworkRegistry();

    TapsellProxySelector getProxySelector();

    AdShowManager getAdShowManager();

    AdRequestManager getRequestManager();

    RequestStateStore2 getRequestStateStore();

    UnityFailedShowHandler getEventTracker();

    ConsentModule getConsentModule();

    MediatorLifecycle getMediatorLifecycle();

    MediationReportCollector getMediationReportCollector();

    AdNetworkManager getAdNetworkManager();

    WaterfallRequestContext getWaterfallRequestContext();

    ReportStorage getReportStorage();

    /**
     * Supplies a network-config request worker with its dependencies, taken from the same shared
     * objects that the getters return.
     */
    void injectWorkerDependencies(AdNetworksConfigRequestTask worker);

    /**
     * Gives the bridge that other parts of the code use to reach the current activity.
     */
    UnityGateway getUnityGateway();
}

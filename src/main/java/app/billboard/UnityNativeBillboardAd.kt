/*
 * A Unity-backed native billboard ad that hands its pending show info to a shared Unity bridge
 * when shown. The bridge and the native-ad registry are singletons created on first use. Showing
 * consumes the registry entry, so a second show with the same id throws unless a new entry is
 * registered. Failing destroys the ad's state in the state manager.
 */
package app.billboard

import android.content.Context
import android.widget.FrameLayout
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.clock.CoreComponentHolder
import ir.tapsell.mediation.unity.UnityGateway

internal class UnityNativeBillboardAd(ad: AdData,
                                     container: FrameLayout) : OnboardAdBase(ad, container) {

    // Both holders are reached through the concrete billboard component
    internal val unityAdapter: UnityBillboardBridge = run {
        // This cast is used as a statement: it throws ClassCastException when billboard is not a
        // BillboardFactory, before any holder is touched.
        billboard as BillboardFactory
        if (UnityBillboardAdapterHolder.instance == null) {
            UnityBillboardAdapterHolder.instance = UnityBillboardBridge(
                    UnityGateway(),
                    CoreComponentHolder.coreComponent.moshiAdapters
            )
        }
        UnityBillboardAdapterHolder.instance!!
    }
    private val nativeAdRegistry: ElementFinder = run {
        billboard as BillboardFactory
        if (NativeAdRegistryHolder.instance == null) {
            NativeAdRegistryHolder.instance = ElementFinder()
        }
        NativeAdRegistryHolder.instance!!
    }

    override fun show(context: Context) {
        val nativeAdShowInfo = nativeAdRegistry.elements.remove(adData.adId)
        if (nativeAdShowInfo != null) {
            unityAdapter.sendShowInfo(nativeAdShowInfo)
            // Queues NativeAdShowAction under this ad's id in the dismissed list, so it runs along
            // with the other dismissal callbacks.
            stateNotifier.dismissedAds.appendToList(adData.adId, NativeAdShowAction(this, nativeAdShowInfo))
        } else {
            // Thrown when no entry was registered for this id, or when an earlier show already
            // consumed it.
            throw TapsellException("Show initiation was called for unity native ad but no ad was found with the provided id.")
        }
    }

    override fun fail() {
        stateNotifier.destroyAd(adData.adId)
    }

    /**
     * No setup is done before show.
     */
    override fun initialize(context: Context) {}

}

/*
 * Native ad adapter that holds the show and listener couriers plus a map of AttributedFrame values
 * by string key.
 */
package app.billboard

import app.banner.AttributedFrame

class NativeAdRouter internal constructor(
    internal val nativeAdShowCourier: AdsContext,
    internal val listenerNotifier: AdRegistrar,
    loadCourier: AdLoadDispatcher
) : NativeAdAdapterBase(loadCourier) {
    internal val adsByKey = mutableMapOf<String, AttributedFrame>()
}

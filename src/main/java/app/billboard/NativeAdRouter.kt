package app.billboard

class NativeAdRouter(
    private val nativeAdShowCourier: NativeAdShowCourier,
    private val listenerNotifier: AdRegistrar,
    loadCourier: AdLoadDispatcher
) : NativeAdAdapterBase(loadCourier) {
    /**
     * Holds native ads per key, separately for each router.
     */
    private val adsByKey = mutableMapOf<Wrapper.Key, NativeAdBase>()
}

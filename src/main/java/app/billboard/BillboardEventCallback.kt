package app.billboard

/**
 * Hears, per mediation request id, the ad loaded for it or why none was.
 */
interface BillboardEventCallback {
    fun onMediationAdReady(mediationRequestId: String, adId: String)

    fun onMediationFailed(mediationRequestId: String, message: String)
}

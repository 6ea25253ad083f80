package consent

/**
 * The consent state of this run, read into each waterfall request's privacy settings: the user's
 * decision, whether the SDK offers the choice, and the app's installation source.
 */
object UserConsent {
    var userConsentStatus: ConsentStatus = ConsentStatus.UNKNOWN
    var sdkConsentStatus: ConsentStatus = ConsentStatus.UNKNOWN
    var installationSource: String? = null

    fun statusOf(granted: Boolean): ConsentStatus = if (granted) ConsentStatus.APPROVED else ConsentStatus.REJECTED

    fun currentStatus(): ConsentStatus = userConsentStatus

    fun setShouldOfferChoice(shouldOfferChoice: Boolean) {
        sdkConsentStatus = statusOf(shouldOfferChoice)
    }
}

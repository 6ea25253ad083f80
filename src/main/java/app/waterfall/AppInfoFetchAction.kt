/*
 * Reports whether the app came from the Play Store, and is used as the lazy initializer of
 * UserConsentManager.consentEnabled.
 */
package app.waterfall

internal class AppInfoFetchAction constructor(
    private val userConsentManager: UserConsentManager,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return userConsentManager.applicationInfoHelper.isFromPlayStore()
    }
}

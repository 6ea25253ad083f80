package app.waterfall

import ir.tapsell.clock.CoreComponentHolder

/**
 * Creates one UserConsentManager on first access, with AdCleaner.instance as its consent status
 * store.
 */
internal object UserConsentManagerHolder {
    private var cachedInstance: UserConsentManager? = null

    val instance: UserConsentManager
        get() {
            if (cachedInstance == null) {
                cachedInstance = UserConsentManager(
                    CoreComponentHolder.coreComponent.getContext(),
                    AdCleaner.instance,
                    CoreComponentHolder.coreComponent.getAppInfoHelper()
                )
            }
            return cachedInstance!!
        }
}

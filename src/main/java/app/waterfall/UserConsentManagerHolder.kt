package app.waterfall

import ir.tapsell.clock.CoreComponentHolder

/**
 * Creates one UserConsentManager on first access, with a ConsentStatusStore as its consent status
 * store.
 */
internal object UserConsentManagerHolder {
    private var cachedInstance: UserConsentManager? = null

    val instance: UserConsentManager
        get() {
            if (cachedInstance == null) {
                cachedInstance = UserConsentManager(
                    CoreComponentHolder.coreComponent.getContext(),
                    ConsentStatusStore(CoreComponentHolder.coreComponent.getPersistentStorage()),
                    CoreComponentHolder.coreComponent.getAppInfoHelper()
                )
            }
            return cachedInstance!!
        }
}

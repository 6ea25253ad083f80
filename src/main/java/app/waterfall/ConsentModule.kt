/*
 * Groups the consent manager, an executor group and the shared mediator lifecycle, so consent
 * actions receive them as one object.
 */
package app.waterfall

import ads.runtime.ExecutorGroup

class ConsentModule(
    val userConsentHandler: UserConsentManager,
    val coreLifecycle: ExecutorGroup,
    val lifecycle: MediatorLifecycle
)

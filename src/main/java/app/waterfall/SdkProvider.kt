package app.waterfall

import ads.runtime.MediationRegistry
import app.core.AdController
import ir.tapsell.mediation.core.CoreLogTags
import logging.Logger2

/**
 * The one lookup of the Mediator component for the Unity-facing actions.
 */
internal object SdkProvider {
    /**
     * Returns the registered Mediator component, or logs message and returns null when the
     * mediator has not started.
     */
    fun getAdController(message: String): AdController? =
        MediationRegistry.getComponent(AdController::class.java)
            ?: null.also { Logger2.error(CoreLogTags.tapsellTag, message, "Reason" to "Mediator is not initialized") }
}

/*
 * Sets up the mediation component at startup. preInitialize first fetches the Core, Sentry and
 * Clock components from MediationRegistry and publishes them on CoreComponentHolder. It then
 * builds an AppComponents instance, checks the application key read from the manifest, stores it
 * as the registry's app id, configures the instance's Moshi and registers it as the AdController.
 * Last, it sets the registry log level and queues MediatorSetupAction on the IO executor with this
 * initializer. mediatorComponent exposes the built AppComponents and can only be written by this
 * class.
 */
package ir.tapsell.mediation

import ads.runtime.TaskExecutors
import logging.Logger2
import ads.runtime.MediationRegistry
import initializer.ComponentInitializer
import initializer.InitializerSpec
import app.core.AdController
import app.waterfall.AppComponents
import ir.tapsell.clock.CoreComponentHolder
import app.waterfall.InitializerSpecs
import app.waterfall.JsonTypeRegistrar
import app.waterfall.MediatorSetupAction
import app.waterfall.ApplicationKeyReader
import ir.tapsell.mediation.sentry.SentryComponent
import android.content.Context
import ir.tapsell.mediation.core.CoreLogTags
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import ir.tapsell.clock.ClockProvider
import core.CoreComponent

internal class MediatorInitializer : ComponentInitializer() {
    override val subComponents: List<InitializerSpec>
        get() = InitializerSpecs.subComponents

    lateinit var mediatorComponent: AppComponents
        private set

    /**
     * Throws ComponentNotAvailableException naming the component when any of the three lookups
     * yields null, and TapsellManifestException when the key is absent or malformed.
     */
    @Throws(TapsellManifestException::class, ComponentNotAvailableException::class)
    override fun preInitialize(context: Context) {
        val mediationRegistry = MediationRegistry
        val coreComponent = mediationRegistry.getComponentByClass(CoreComponent::class.java)
            ?: throw ComponentNotAvailableException("Core")

        val sentryComponent = mediationRegistry.getComponentByClass(SentryComponent::class.java)
            ?: throw ComponentNotAvailableException("Sentry")

        val clockComponent = mediationRegistry.getComponentByClass(ClockProvider::class.java)
            ?: throw ComponentNotAvailableException("Clock")

        // All three lookups finish before any holder is written, so a missing component throws
        // before any holder has been assigned.
        CoreComponentHolder.coreComponent = coreComponent
        CoreComponentHolder.sentryComponent = sentryComponent
        CoreComponentHolder.clockComponent = clockComponent

        AppComponents().apply {
            // Assigned before the key is checked, so the lateinit field is already set even when
            // the checks below throw.
            mediatorComponent = this
            val applicationKey = ApplicationKeyReader.readApplicationKey(getManifestHolder().manifestReader)
            if (applicationKey == null) {
                Logger2.error(CoreLogTags.tapsellTag, "Unable to find mediation app key in application manifest")
                throw TapsellManifestException("Unable to find mediation app key in application manifest")
            }
            // The key must be either a 24-digit hex id or a UUID
            if (applicationKey.isBlank() ||
                !Regex("^[a-fA-F0-9]{24}\$").matches(applicationKey) &&
                !Regex("^[a-fA-F0-9]{8}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{12}\$").matches(applicationKey)
            ) {
                Logger2.error(CoreLogTags.tapsellTag, "Invalid mediation app key provided in application manifest")
                throw TapsellManifestException("Invalid mediation app key provided in application manifest")
            }
            // The app id is stored only after the key passes both the null and the format checks.
            mediationRegistry.mediationApplicationId = applicationKey
            getMoshi().configure(JsonTypeRegistrar)
            // Registration under "Mediator" happens last inside the block, so an invalid key never
            // leaves a registered component.
            mediationRegistry.registerComponent("Mediator", AdController::class.java, this)
        }

        mediationRegistry.setLogLevel("unity")

        // Queued last, so by then the holders, the app id and the "Mediator" registration are
        // already in place.
        TaskExecutors.executeIo(MediatorSetupAction(this))
    }
}

/*
 * Wires the crash-report path during pre-initialization and fails with
 * ComponentNotAvailableException when Core is not registered. From Core it takes Moshi, the
 * service generator, the file store, the id providers and the SDK config. With these it builds the
 * reporter, the header factory and the device data sources. It then adds the client as a Logger2
 * handler and registers it under SentryComponent, where SessionInitializer looks it up.
 */
package ir.tapsell.mediation.sentry

import ads.runtime.MediationRegistry
import android.content.Context
import app.devicecheck.DeviceInfoProvider
import app.devicecheck.SentryApi
import app.devicecheck.SentryConfig
import app.devicecheck.SentryEventReporter
import app.devicecheck.SentryHeaderFactory
import core.CoreComponent
import initializer.ComponentInitializer
import ir.tapsell.mediation.core.getApiBaseUrl
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.sentry.model.Header1Model
import ir.tapsell.mediation.sentry.model.Header2Model
import ir.tapsell.mediation.sentry.model.SentryEventModel
import logging.Logger2

/**
 * Builds the Sentry client, hands it the SDK's log records and registers it as "Sentry".
 */
class SentryInitializer : ComponentInitializer() {
    override fun preInitialize(context: Context) {
        val core = MediationRegistry.getComponent(CoreComponent::class.java) ?: throw ComponentNotAvailableException("Core")
        val moshi = core.moshiAdapters
        // config.baseUrl feeds both the Retrofit service and the header factory.
        val config = SentryConfig(core.sdkConfig.getApiBaseUrl())
        val reporter = SentryEventReporter(
            core.serviceGenerator.create(config.baseUrl, SentryApi::class.java, moshi),
            moshi.adapter(Header1Model::class.java),
            moshi.adapter(Header2Model::class.java),
            moshi.adapter(SentryEventModel::class.java),
        )
        // One DeviceInfoProvider is shared by the header factory and the client.
        val deviceInfoProvider = DeviceInfoProvider(context, core.fileStore)
        val headerFactory = SentryHeaderFactory(
            context, core.initializer, core.fileStore, deviceInfoProvider, core.androidIdProvider, core.appInfoHelper, config
        )
        val client = SentryClient(reporter, headerFactory, core.deviceInfoModelProvider, deviceInfoProvider)
        // From here on, every record logged through Logger2 reaches the client's log.
        Logger2.addHandler(client)
        MediationRegistry.registerComponent("Sentry", SentryComponent::class.java, SentryComponent(client))
    }
}

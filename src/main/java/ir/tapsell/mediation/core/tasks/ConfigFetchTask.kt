/*
 * Runs as a background work task that downloads the SDK config, stamps it with the stored user id
 * and merges it into the live config. It then schedules the next capture and drains waiting
 * lifecycle work whether or not the fetch succeeded. The two lateinit fields are read only after
 * core.registerTask(this), so they must be set by then or Kotlin throws
 * UninitializedPropertyAccessException. A successful fetch yields TaskResult.Success and a failed
 * one yields TaskResult.Retry.
 */
package ir.tapsell.mediation.core.tasks

import android.content.Context
import androidx.work.WorkerParameters
import core.CoreComponent
import ir.tapsell.mediation.core.CoreLogTags
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import logging.Logger2
import ads.runtime.ConfigScheduling
import ads.runtime.MediationRegistry
import ads.runtime.RemoteConfigClient
import ads.runtime.ScheduleConfigCaptureAction

internal class ConfigFetchTask(context: Context, workerParameters: WorkerParameters) :
    CoroutineTapsellTask("ConfigFetch", context, workerParameters) {

    companion object {}

    lateinit var networkCourier: RemoteConfigClient
    lateinit var configProvider: ConfigScheduling

    override suspend fun perform(): TaskResult {
        // A missing CoreComponent throws before anything is fetched, so no capture is scheduled
        // and no lifecycle work is drained on that path.
        val core = MediationRegistry.getComponentByClass(CoreComponent::class.java)
            ?: throw TapsellException("Error trying to retrieve Core instance in config fetch task")

        core.registerTask(this)

        return networkCourier.fetchConfig()
            .onSuccess { config ->
                Logger2.debug(
                    CoreLogTags.configTag,
                    "New SDK config was retrieved successfully.",
                    "Config" to config
                )

                val configMap = config
                    .toMutableMap()
                    .also {
                        // The stored id overwrites any userId key that came back from the server.
                        it["userId"] = configProvider.userIdProvider.getStoredUserId().toString()
                    }

                /// Put CONFIG ///
                configProvider.tapsellConfig.mergeConfig(configMap)

                ScheduleConfigCaptureAction(configProvider)()
                // Work waiting for the config (the mediator's start) is released once the fetch is done.
                configProvider.coreLifecycle.drainFast()
            }
            .onFailure {
                Logger2.error(CoreLogTags.configTag, "Failure trying to get SDK config. Scheduling a retry.", it)
                // The failure path also schedules the next capture, on top of the Retry result
                // that the fold below returns.
                ScheduleConfigCaptureAction(configProvider)()
                // Work waiting for the config (the mediator's start) is released once the fetch is done.
                configProvider.coreLifecycle.drainFast()
            }
            .fold(
                onSuccess = {
                    TaskResult.Success
                },
                onFailure = {
                    TaskResult.Retry
                }
            )
    }
}

/*
 * Fetches the waterfall for one zone in a background task completed through a CallbackResult. The
 * zone id and request id are read from the input data, along with optional request params. On
 * success the waterfall is stored under the zone id and the zone's cache entry is marked
 * initialized before the task succeeds. Failures go to ZoneWaterfallErrorHandler with the same
 * result. The request carries network type, operator name, consent-based privacy settings, cached
 * info and the parsed params.
 */
package ir.tapsell.mediation.tasks

import android.content.Context
import androidx.work.WorkerParameters
import app.core.AdController
import app.util.OnceRunner
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import app.waterfall.WaterfallResponseMapper
import app.waterfall.ZoneWaterfallErrorHandler
import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.network.model.ExtraParams
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.network.model.WaterfallRequest
import ir.tapsell.mediation.core.utils.common.enqueue
import consent.UserConsent
import ads.runtime.MediationRegistry
import scheduling.CallbackResult

class WaterfallUpdateTask(
    context: Context,
    workerParams: WorkerParameters
) : BasicTapsellTask("WaterfallUpdate", context, workerParams) {
    override fun perform(result: CallbackResult) {
        val mediator = MediationRegistry.getComponent(AdController::class.java)
            ?: throw TapsellException("Error trying to retrieve Mediator instance in waterfall update task")
        // A missing zone id or request id throws before any request is made.
        val zoneId = inputData.getString("zone_id")
            ?: throw TapsellException("No zoneId was provided for waterfall update task")
        val requestId = inputData.getString("request_id")
            ?: throw TapsellException("No requestId was provided for waterfall update task")
        // May be null; requestParams is then null and is passed to ExtraParams as is.
        val requestParamsJson = inputData.getString("request_params")
        // Request params arrive as comma-separated "key=value" pairs, "{}" meaning none
        val requestParams = try {
            requestParamsJson?.let { params ->
                if (params == "{}") {
                    emptyMap()
                } else {
                    // "a=1,b=2" gives {a=1, b=2}; a repeated key keeps its last value; in "a=1=2"
                    // everything after the second "=" is dropped.
                    params.split(",").associate {
                        val pair = it.split("=")
                        // An entry without "=", including an empty params string, has no pair[1]
                        // and throws here.
                        pair[0] to pair[1]
                    }
                }
            }
        } catch (e: Exception) {
            // Any parse error is turned into a TapsellException that quotes the raw params string.
            throw TapsellException("Invalid request params for $requestParamsJson: ${e.localizedMessage}")
        }
        val waterfallStore = mediator.waterfallRequestContext
        val manager = waterfallStore.networkCourier
        // The waterfall is stored before the zone is marked initialized, so anything released can
        // already read it. A cache entry that is not a OnceRunner is skipped without error.
        val onSuccess = { waterfall: Waterfall ->
            waterfallStore.waterfallHandle[zoneId] = waterfall
            // Releases the requests that wait for this zone's waterfall (WaterfallShowTask).
            (waterfallStore.waterfallCache[zoneId] as? OnceRunner)?.markInitialized()
            result.success()
        }
        // The handler is given the zone id and the result, so it decides how the task ends on
        // failure.
        val onFailure = ZoneWaterfallErrorHandler(zoneId, result)

        val call = manager.apiService.getZoneWaterfall(
            MediationRegistry.mediationApplicationId,
            zoneId, requestId,
            WaterfallRequest(
                manager.connectivityDetector.getNetworkType().name,
                manager.networkAdapter.run {
                    // The operator name is optional; any failure reading it is ignored
                    try {
                        telephonyManager.value?.networkOperatorName
                    } catch (e: Throwable) {
                        null
                    }
                },
                PrivacySettings(
                    UserConsent.userConsentStatus,
                    UserConsent.sdkConsentStatus.value == true,
                    UserConsent.installationSource
                ),
                ExtraParams(manager.cachedInfo.value, requestParams)
            )
        )
        // The response passes through WaterfallResponseMapper, with this zone id, before reaching
        // onSuccess.
        call.enqueue(
            WaterfallResponseMapper(onSuccess, zoneId, manager),
            onFailure
        )
    }

}

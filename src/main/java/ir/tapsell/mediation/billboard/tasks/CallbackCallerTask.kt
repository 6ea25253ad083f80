/*
 * Background task that calls one callback URL and, depending on flags in its input data, records a
 * success or failure UrlCallbackReport. perform resolves the URL through EventSender and asks for
 * a retry when that fails. The onFailure hook then stores the failure report with the message
 * perform saved. Both methods share errorMessage and callbackReporter, so onFailure depends on
 * perform having assigned them.
 */
package ir.tapsell.mediation.billboard.tasks

import android.content.Context
import androidx.work.WorkerParameters
import app.billboard.Billboard
import app.billboard.BillboardManagerProvider
import app.billboard.CallbackReportQueue
import app.billboard.EventSender
import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import ads.runtime.MediationRegistry

class CallbackCallerTask(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineTapsellTask("BillboardCallbackCaller", context, workerParameters) {

    /**
     * Holds the last failure message from resolveAd so onFailure can attach it to the report; it
     * stays null if no failure happened.
     */
    private var errorMessage: String? = null
    private lateinit var networkCourier: EventSender
    /**
     * Assigned inside perform, so onFailure relies on perform having run at least that far.
     */
    private lateinit var callbackReporter: CallbackReportQueue

    override suspend fun perform(): CoroutineTapsellTask.TaskResult {
        MediationRegistry.getComponentByClass(Billboard::class.java)
            ?: throw TapsellException("Error trying to retrieve billboard instance in callback caller task")
        networkCourier = EventSender.get()
        callbackReporter = BillboardManagerProvider.getInstance()
        // A missing URL ends the task with Error instead of Retry.
        val callbackUrl = inputData.getString("input-data-url")
            ?: return CoroutineTapsellTask.TaskResult.Error(Throwable("Callback URL is not provided"))
        return networkCourier.resolveAd(callbackUrl).fold(
            onSuccess = {
                if (inputData.getBoolean("input-data-success-report", false)) {
                    // The report is stored only when both the ad id and the tag are present;
                    // otherwise the task still succeeds with nothing recorded.
                    inputData.getString("input-data-ad-id")?.let { adId ->
                        inputData.getString("input-data-tag")?.let { tag ->
                            callbackReporter.storeReport(
                                UrlCallbackReport(
                                    adId = adId,
                                    tag = tag,
                                    success = true
                                )
                            )
                        }
                    }
                }
                CoroutineTapsellTask.TaskResult.Success
            },
            onFailure = { exception ->
                errorMessage = exception.message
                CoroutineTapsellTask.TaskResult.Retry // tried up to the callback's tryCount, then onFailure
            }
        )
    }

    override fun onFailure() {
        // Failure reports follow the same rules as success reports: the flag must be set and the
        // ad id and tag must both be present.
        if (inputData.getBoolean("input-data-failure-report", false)) {
            inputData.getString("input-data-ad-id")?.let { adId ->
                inputData.getString("input-data-tag")?.let { tag ->
                    callbackReporter.storeReport(
                        UrlCallbackReport(
                            adId = adId,
                            tag = tag,
                            success = false,
                            message = errorMessage
                        )
                    )
                }
            }
        }
    }

}

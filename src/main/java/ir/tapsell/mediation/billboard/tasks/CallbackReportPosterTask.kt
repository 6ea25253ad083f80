/*
 * Uploads all stored callback reports in chunks and completes the task's callback result once
 * every chunk has finished. perform returns right after queuing the requests. Completion arrives
 * asynchronously through a CompletionGate sized to the number of chunks, which then hands off to
 * ReportRetryHandler. Each chunk's response and failure handlers receive the shared gate and that
 * chunk's index.
 */
package ir.tapsell.mediation.billboard.tasks

import android.content.Context
import androidx.work.WorkerParameters
import app.billboard.Billboard
import app.billboard.BillboardManagerProvider
import app.billboard.LogTags
import app.billboard.RemoveAndNotifyAction
import app.billboard.ReportFailureHandler
import app.billboard.ReportRetryHandler
import app.billboard.ReportsSentCallback
import app.billboard.ResponseBodyCallback
import app.billboard.ShowRetryAction
import scheduling.CallbackResult
import app.device.CompletionGate
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import ir.tapsell.mediation.core.utils.common.enqueue
import logging.Logger2
import ads.runtime.MediationRegistry

class CallbackReportPosterTask(
    context: Context,
    workerParameters: WorkerParameters
) : BasicTapsellTask("BillboardCallbackReporter", context, workerParameters) {

    override fun perform(result: CallbackResult) {
        MediationRegistry.getComponentByClass(Billboard::class.java)
            ?: throw TapsellException("Error trying to retrieve billboard instance in callback reporter task")
        val callbackReporter = BillboardManagerProvider.getInstance()
        // With nothing to send, the result succeeds at once and no request is made.
        if (callbackReporter.reportStorage.isEmpty()) {
            result.success()
            return
        }
        // The chunk size comes from the billboard config and defaults to 300, so 650 stored
        // reports become chunks of 300, 300 and 50. A configured size of zero or less makes
        // chunked throw.
        val reportChunks = callbackReporter.reportStorage.chunked(
            callbackReporter.billboardConfig.getInt("callbackReportRequestChunkCount", 300)
        )
        val completionGate = CompletionGate(reportChunks.size)
        completionGate.whenComplete(
            ReportRetryHandler(result)
        )
        reportChunks.forEachIndexed { idx, chunk ->
            val removeAction = RemoveAndNotifyAction(callbackReporter, chunk, completionGate, idx)
            val retryAction = ShowRetryAction(completionGate, idx)
            Logger2.debug(
                LogTags.tag,
                LogTags.subTag,
                "Sending callback reports",
                "Count" to chunk.size,
                "Reports" to chunk
            )
            // Each chunk's request is queued asynchronously. A response goes through
            // ReportsSentCallback with this chunk's remove action, and a failure goes through
            // ReportFailureHandler with its retry action.
            callbackReporter.networkCourier.eventApi.send(chunk)
                .enqueue(
                    onResponse = ResponseBodyCallback(
                        ReportsSentCallback(
                            chunk,
                            removeAction
                        )
                    ),
                    onFailure = ReportFailureHandler(
                        retryAction
                    )
                )
        }
    }

}

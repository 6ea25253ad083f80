package ir.tapsell.mediation.billboard.ad.event

import ads.runtime.MediationRegistry

import android.content.Context

import androidx.work.WorkerParameters

import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask.TaskResult

import app.billboard.Billboard
import app.billboard.BillboardConfigStorage
import app.billboard.BillboardEventStoreHolder
import app.billboard.EventSender
import app.billboard.EventSender2

internal class EventPosterTask(context: Context, workerParameters: WorkerParameters) :
    CoroutineTapsellTask(
        "BillboardEventPoster",
        context,
        workerParameters
    ) {

    lateinit var postEventsUseCase: EventSender2

    /**
     * Throws if no Billboard is registered. Otherwise it reuses or builds the shared
     * sender, sends the stored events in chunks, and reports Success only when sending succeeded.
     */
    override suspend fun perform(): TaskResult {
        MediationRegistry.getComponentByClass(Billboard::class.java)?.let {
            // Builds the shared event sender once and injects it into this task
            // The shared event store keeps the events; the sender posts them.
            postEventsUseCase = EventSender2(
                BillboardEventStoreHolder.getEventStore(),
                EventSender.get(),
                BillboardConfigStorage.get()
            )
        } ?: throw TapsellException("Error trying to retrieve billboard instance in event poster task")

        val posterStatus = postEventsUseCase.sendInChunks()

        return if (posterStatus.isSuccess) TaskResult.Success else TaskResult.Retry // retried up to eventRequestRetryCount
    }
}

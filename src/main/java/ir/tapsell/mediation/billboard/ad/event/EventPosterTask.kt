package ir.tapsell.mediation.billboard.ad.event

import ads.runtime.MediationRegistry

import android.content.Context

import androidx.work.WorkerParameters

import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask.TaskResult

import app.billboard.Billboard
import billboard.BillboardConfigStorageHolder
import app.billboard.BillboardEventStore
import app.billboard.BillboardEventStoreHolder
import app.billboard.BillboardInstanceHolder
import ir.tapsell.clock.CoreComponentHolder
import app.billboard.EventSender2
import billboard.EventSender2Holder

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
        MediationRegistry.getComponent(Billboard::class.java)?.let {
            // Builds the shared event sender once and injects it into this task
            if (EventSender2Holder.instance == null) {
                val configStorage = BillboardConfigStorageHolder.provide()
                val billboard = BillboardInstanceHolder.provide()
                // The store is built only when absent, so an existing store and the events it
                // holds are reused by the new sender.
                if (BillboardEventStoreHolder.instance == null) {
                    BillboardEventStoreHolder.instance = BillboardEventStore(
                        CoreComponentHolder.coreComponent.persistentStorage,
                        CoreComponentHolder.coreComponent.moshiAdapters
                    )
                }
                EventSender2Holder.instance = EventSender2(
                    configStorage,
                    billboard,
                    BillboardEventStoreHolder.instance!!
                )
            }
            // The holder is never null here, because the block above fills it whenever it was
            // empty.
            postEventsUseCase = EventSender2Holder.instance!!
        } ?: throw TapsellException("Error trying to retrieve billboard instance in event poster task")

        val posterStatus = postEventsUseCase.sendInChunks()

        return if (posterStatus.isSuccess) TaskResult.Success else TaskResult.Failure
    }
}

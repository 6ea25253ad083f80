/*
 * Sends stored billboard events over the network in batches and logs counts per event class.
 * sendInChunks takes a snapshot of the store, splits it by the configured chunk size and passes
 * each chunk to sendEvents. sendEvents hands the chunk to the courier and logs the outcome. A
 * chunk leaves the store only after it is sent, so a failure keeps that chunk and all later ones
 * stored for a later call.
 */
package app.billboard

import ir.tapsell.mediation.billboard.ad.event.Event
import logging.Logger2

class EventSender2(
        val eventStore: BillboardEventStore,
        val networkCourier: EventSender,
        val billboardConfig: BillboardConfigStorage,
) {
    suspend fun sendEvents(events: List<Event>): Result<Unit> {
        val logger = Logger2

        // Counts events per runtime class name; for example, two Clicks and one Impression give
        // {Click=2, Impression=1}. The same map is reused in the success log.
        val eventCounts = events.groupBy { it::class.simpleName }.mapValues { it.value.size }
        logger.debug(
                tag = LogTags.TAG,
                subTag = LogTags.EVENTS,
                message = "Sending events",
                ("Count" to eventCounts),
                ("Events" to events)
        )

        // Returns the courier's Result unchanged; onSuccess and onFailure only log.
        return networkCourier
                .sendEvents(events)
                .onSuccess {
                    logger.debug(
                            tag = LogTags.TAG,
                            subTag = LogTags.EVENTS,
                            message = "Events were successfully sent.",
                            ("Count" to eventCounts),
                    )
                }
                .onFailure { throwable ->
                    logger.error(
                            tag = LogTags.TAG,
                            subTag = LogTags.EVENTS,
                            message = "Failure trying to send ad events.",
                            throwable
                    )
                }
    }

    suspend fun sendInChunks(): Result<Unit> {
        // An empty store counts as success, and no request is sent.
        if (eventStore.eventStorage.isEmpty()) return Result.success(Unit)

        // Copies the store so that removals inside the loop don't change the list being chunked.
        val events = eventStore.eventStorage.toList()
        // Defaults to 300 per request, so 650 events make chunks of 300, 300 and 50; a value of
        // zero or less makes chunked throw.
        val eventRequestChunkCount =
                billboardConfig.getInt("eventRequestChunkCount", 300)
        val chunks = events.chunked(eventRequestChunkCount)
        chunks.forEachIndexed { i, eventList ->
            sendEvents(eventList)
                    .onFailure {
                        // This is a non-local return, so it stops at the first failed chunk and
                        // later chunks are not attempted.
                        return Result.failure(it)
                    }
                    .onSuccess {
                        Logger2.trace(
                                tag = LogTags.TAG,
                                subTag = LogTags.EVENTS,
                                message = "A chunk of event has sent!",
                                ("counter" to "[${i + 1}/${chunks.size}]")
                        )
                        // Runs only after this chunk succeeded; removeAll drops every stored event
                        // equal to one in the chunk, so equal duplicates go together.
                        eventStore.eventStorage.removeAll(eventList)
                    }
        }
        return Result.success(Unit)
    }
}

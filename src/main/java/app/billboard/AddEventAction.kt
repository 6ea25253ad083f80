package app.billboard

import ir.tapsell.mediation.billboard.ad.event.Event
import logging.LogLevel
import logging.Logger

class AddEventAction(
    private val manager: BillboardEventManager,
    private val event: Event
) : Function0<Unit> {
    override fun invoke() {
        val store = manager.eventStore
        // Duplicates are detected by Event equality. They are logged and dropped without emitting.
        if (event in store.eventStorage) {
            val eventJson = store.eventAdapter.value.toJson(event)
            Logger.warn(LogTags.BILLBOARD, LogTags.EVENT, "Duplicate ad event was provided", "event" to eventJson)
            return
        }

        val eventCount = store.eventStorage.size
        val maxEvents = store.config.getInt("maxStoredEventsCount", 1500)

        // Reaching the limit (1500 by default) wipes every pending event. Right after an overflow,
        // only this new event remains.
        if (eventCount >= maxEvents) {
            Logger.warn(LogTags.BILLBOARD, LogTags.EVENT, "Too many events are already pending. The storage will be wiped out.")
            store.eventStorage.clear()
        }

        val eventJson = store.eventAdapter.value.toJson(event)
        Logger.newEntry()
            .message("New event was provided")
            .tags(LogTags.BILLBOARD, LogTags.EVENT)
            .put("event", eventJson)
            .level(LogLevel.TRACE)
            .log()

        store.eventStorage.add(event)
        // Emits only after the event is stored, so observers always see it.
        manager.eventFlow.emit(Unit)
    }
}

/*
 * Adds one ad event to the shared event store when invoked, then signals the manager's event flow.
 * An event that is already stored is logged and dropped, and a store that has reached the
 * configured cap is wiped before the new event goes in.
 */
package app.billboard

import ir.tapsell.mediation.billboard.ad.event.Event
import logging.LogLevel
import logging.Logger2

class AddEventAction(
    private val manager: BillboardEventManager,
    private val event: Event
) : Function0<Unit> {
    override fun invoke() {
        val store = manager.eventStore
        // Checks membership with the storage's contains, so an equal event already present returns
        // early without storing or emitting.
        if (event in store.eventStorage) {
            val eventJson = store.eventAdapter.value.toJson(event)
            Logger2.warn(LogTags.BILLBOARD, LogTags.EVENT, "Duplicate ad event was provided", "event" to eventJson)
            return
        }

        val eventCount = store.eventStorage.size
        val maxEvents = manager.billboardConfig.getInt("maxStoredEventsCount", 1500)

        // With the default cap of 1500, a store holding 1500 events is cleared, leaving only the
        // new event after the add below.
        if (eventCount >= maxEvents) {
            Logger2.warn(LogTags.BILLBOARD, LogTags.EVENT, "Too many events are already pending. The storage will be wiped out.")
            store.eventStorage.clear()
        }

        val eventJson = store.eventAdapter.value.toJson(event)
        Logger2.infoRecord()
            .setMessage("New event was provided")
            .addTags(LogTags.BILLBOARD, LogTags.EVENT)
            .putData("event", eventJson)
            .setOverrideLevel(LogLevel.TRACE)
            .emit()

        store.eventStorage.add(event)
        // Emits only after the add, so listeners already find the new event in storage.
        manager.eventFlow.emit(Unit)
    }
}

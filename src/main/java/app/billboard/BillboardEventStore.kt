/*
 * Holds the persistent list of billboard events under a fixed storage key, together with a lazily
 * created Moshi adapter for the event type.
 */
package app.billboard

import ads.runtime.PersistentStorage
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.core.moshi.MoshiAdapters

class BillboardEventStore(
        val billboardConfig: BillboardConfigStorage,
    moshi: MoshiAdapters,
        storage: PersistentStorage
) {
    internal val eventStorage = storage.createStoredList("billboard-ad-events", Event::class.java)
    /**
     * This is a Lazy, so callers read the adapter through value.
     */
    internal val eventAdapter = lazy {
        moshi.adapter(Event::class.java)
    }
}

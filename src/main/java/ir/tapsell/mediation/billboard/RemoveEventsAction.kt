/*
 * Deletes a batch of events from the recorder's stored list, then tells the listener which index
 * was removed; removeAll drops every stored element equal to any listed event.
 */
package ir.tapsell.mediation.billboard

import callbacks.ImpressionEventTaskListener
import ir.tapsell.mediation.billboard.ad.event.AdEventRecorder
import ir.tapsell.mediation.billboard.ad.event.Event

internal class RemoveEventsAction(
    private val recorder: AdEventRecorder,
    private val events: List<Event>,
    private val listener: ImpressionEventTaskListener,
    private val index: Int
) : () -> Unit {

    override fun invoke() {
        recorder.storedEvents.removeAll(events)
        listener.onRemoved(index)
    }

}

/*
 * When invoked, logs a sent-events summary and then runs the given callback.
 */
package ir.tapsell.mediation.billboard.ad.event

import logging.Logger2

internal class SendEventsTask(
  private val events: List<Event>,
  private val callback: () -> Unit
) : () -> Unit {

  override fun invoke() {
    // Count maps each event type to its number of events, so three events of two types give two
    // entries.
    Logger2.info("Billboard","Event",  "Events were successfully sent.", "Count" to events.groupBy { it.type }
      .mapValues { it.value.count() })
    callback()
  }

}

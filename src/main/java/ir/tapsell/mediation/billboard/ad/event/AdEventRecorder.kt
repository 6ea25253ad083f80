/*
 * Holds pending billboard ad events in a list that storage provides under the key
 * "billboard-ad-events". Each new event is checked against duplicates and a size cap read from
 * remote config, logged at trace level, appended, and then signalled on eventsChanged.
 */
package ir.tapsell.mediation.billboard.ad.event

import app.sdk.HttpConfig
import app.sdk.RemoteConfig
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import device.DeviceInfo2
import app.billboard.AdStateManager
import ir.tapsell.mediation.billboard.OnboardAdsHolder
import ir.tapsell.mediation.billboard.ServiceBundle
import ir.tapsell.moshi.JsonParser
import logging.LogLevel
import logging.Logger2
import stream.ValueStream
import task.EventLogger2

internal class AdEventRecorder(
  private val scheduler: EventLogger2,
  private val courier: ServiceBundle,
  private val config: RemoteConfig,
  val adStateNotifier: AdStateManager,
  val onboardAdsHolder: OnboardAdsHolder,
  val deviceTimeProvider: DeviceInfo2,
  moshi: JsonParser,
  storage: HttpConfig,
) {

  private val listAdapter: JsonAdapter<List<Event>> by lazy {
    moshi.adapter(
      Types.newParameterizedType(
        List::class.java,
        Event::class.java
      )
    )
  }

  /**
   * Used only to render events as JSON for log records.
   */
  private val eventAdapter: JsonAdapter<Event> by lazy { moshi.adapter(Event::class.java) }

  val storedEvents = storage.observableList("billboard-ad-events", Event::class.java)

  val eventsChanged = ValueStream<Boolean>()

  fun addEvent(event: Event) {
    // Events equal to one already stored are logged with their JSON and dropped, so nothing is
    // added and eventsChanged does not fire.
    if (storedEvents.contains(event)) {
      Logger2.error("Billboard", "Event", "Duplicate ad event was provided",
        "event" to eventAdapter.toJson(event))
      return
    }
    // The cap comes from remote config key billboardMaxStoredEventsCount, default 1500; reaching
    // it clears the whole list rather than trimming it, so with the default the 1501st pending
    // event ends up stored alone.
    if (storedEvents.size >= config.getInt("billboardMaxStoredEventsCount", 1500)) {
      Logger2.error("Billboard", "Event", "Too many events are already pending. The storage will be wiped out.")
      storedEvents.clear()
    }
    Logger2.infoRecord()
      .setMessage("New event was provided")
      .addTags("Billboard", "Event")
      .putData("event", eventAdapter.toJson(event))
      .setOverrideLevel(LogLevel.TRACE)
      .emit()
    storedEvents.add(event)
    // Fires only after the add, so anything reacting to it finds the new event already in
    // storedEvents.
    eventsChanged(true)
  }

}

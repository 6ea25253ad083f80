/*
 * Defines the events reported for an ad (impression, click, closure and failure), each with an ad
 * id, a time and an id. Time defaults to the current clock value and id to a fresh random UUID.
 * Equality and hashing use only id.
 */
package ir.tapsell.mediation.billboard.ad.event

import app.util.Clock
import app.util.Duration
import app.util.RandomStrings

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

sealed class Event(
    @Json(name = "suggestionId") val adId: String,
    val time: Duration,
    val id: String
) {

    @JsonClass(generateAdapter = true)
    class Impression(
        adId: String,
        time: Duration = Clock.now(),
        id: String = RandomStrings.randomUuid()
    ) : Event(adId, time, id)

    @JsonClass(generateAdapter = true)
    class Click(
        adId: String,
        time: Duration = Clock.now(),
        id: String = RandomStrings.randomUuid(),
        val elementTag: String
    ) : Event(adId, time, id)

    @JsonClass(generateAdapter = true)
    class Closure(
        adId: String,
        time: Duration = Clock.now(),
        id: String = RandomStrings.randomUuid(),
        val completionState: List<Boolean>
    ) : Event(adId, time, id)

    @JsonClass(generateAdapter = true)
    class Failure(
        adId: String,
        time: Duration = Clock.now(),
        id: String = RandomStrings.randomUuid(),
        val message: String
    ) : Event(adId, time, id)

    /**
     * Any two events with the same id compare equal, even across subclasses such as a Click and a
     * Failure. Events with identical fields but different ids are distinct.
     */
    override fun equals(other: Any?): Boolean =
        (other is Event) && id == other.id

    override fun hashCode(): Int = id.hashCode()
}

/*
 * Holds one named session activity for Moshi JSON, with two Duration values and a Long duration;
 * only start and duration can change after construction.
 */
package ir.tapsell.mediation.session

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.util.Duration

/**
 * The property end maps to the JSON key originalStartTime.
 */
@JsonClass(generateAdapter = true)
data class SessionActivity(
    @param:Json(name = "name") val name: String,
    @param:Json(name = "startTime")  var start: Duration,
    @param:Json(name = "originalStartTime") val end: Duration,
    @param:Json(name = "duration") var duration: Long
) {
    /**
     * Leaves out start, although equals and hashCode still compare it.
     */
    override fun toString(): String =
        "SessionActivity(name='$name', originalStartTime='$end', duration=$duration)"
}

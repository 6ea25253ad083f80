package ir.tapsell.session

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import time.Time

@JsonClass(generateAdapter = true)
data class SessionActivity(
    @param:Json(name = "name") val name: String,
    @param:Json(name = "startTime")  var startTime: Time,
    @param:Json(name = "originalStartTime") val originalStartTime: Time,
    @param:Json(name = "duration") var duration: Long
) {
    /**
     * Leaves out startTime, although equals and hashCode still compare it.
     */
    override fun toString(): String =
        "SessionActivity(name='$name', originalStartTime='$originalStartTime', duration=$duration)"
}

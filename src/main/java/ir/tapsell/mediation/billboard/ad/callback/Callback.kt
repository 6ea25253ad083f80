/*
 * Models the report endpoints an ad hits on events, read from JSON with Moshi under the key names
 * in the @Json annotations. The sealed base holds the five shared fields, tag, url, tryCount,
 * successReport and failureReport, and each subclass names one event kind, so a when over Callback
 * can list every case. Each subclass has its own adapter through @JsonClass.
 */
package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime

sealed class Callback(
    @param:Json(name = "tag") val tag: String,
    @param:Json(name = "url") val url: String,
    @param:Json(name = "tryCount") val tryCount: Int,
    @param:Json(name = "successReport") val successReport: Boolean,
    @param:Json(name = "failureReport") val failureReport: Boolean
) {

    @JsonClass(generateAdapter = true)
    class Impression(
        tag: String,
        url: String,
        tryCount: Int,
        successReport: Boolean,
        failureReport: Boolean
    ) : Callback(tag, url, tryCount, successReport, failureReport)

    @JsonClass(generateAdapter = true)
    class Click(
        tag: String,
        url: String,
        tryCount: Int,
        successReport: Boolean,
        failureReport: Boolean
    ) : Callback(tag, url, tryCount, successReport, failureReport)

    /**
     * The only subclass with an extra field; triggerTime is required in the JSON.
     */
    @JsonClass(generateAdapter = true)
    class Custom(
        tag: String,
        url: String,
        tryCount: Int,
        successReport: Boolean,
        failureReport: Boolean,
        @Json(name = "triggerTime")
        val triggerTime: TriggerTime
    ) : Callback(tag, url, tryCount, successReport, failureReport)

    @JsonClass(generateAdapter = true)
    class Failure(
        tag: String,
        url: String,
        tryCount: Int,
        successReport: Boolean,
        failureReport: Boolean
    ) : Callback(tag, url, tryCount, successReport, failureReport)

    @JsonClass(generateAdapter = true)
    class Closure(
        tag: String,
        url: String,
        tryCount: Int,
        successReport: Boolean,
        failureReport: Boolean
    ) : Callback(tag, url, tryCount, successReport, failureReport)
}

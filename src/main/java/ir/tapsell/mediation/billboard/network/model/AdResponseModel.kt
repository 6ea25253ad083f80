/*
 * Describes a parsed Billboard ad response: an id, its pages, the rewardPages strings and optional
 * callbacks. Each page holds elements, a background colour, trigger times and an optional pause
 * layout. Keys that are absent fall back to the Kotlin defaults shown, and only parameters that
 * declare a default can be left out this way.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import color.Color

import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime

@JsonClass(generateAdapter = true)
data class AdResponseModel(
    @Json(name = "id")
    val id: String,
    @Json(name = "pages")
    val pages: List<PageModel>,
    @Json(name = "rewardPages")
    val rewardPages: List<String>,
    @Json(name = "callbacks")
    val callbacks: List<Callback>? = null,
) {
    @JsonClass(generateAdapter = true)
    data class PageModel(
        @Json(name = "tag")
        val tag: String,
        @Json(name = "elements")
        val elements: List<ElementModel>,
        @Json(name = "backgroundColor")
        val backgroundColor: Color,
        @Json(name = "dismissTime")
        val dismissTime: TriggerTime?,
        @Json(name = "completeTime")
        val completeTime: TriggerTime = TriggerTime.Exact(),
        @Json(name = "pauseLayout")
        val pauseLayout: PauseLayout? = null,
    ) {
        /**
         * windowDimLevel is kept as the Float that was read, and no range is enforced here.
         */
        @JsonClass(generateAdapter = true)
        data class PauseLayout(
            @Json(name = "appearTime")
            val appearTime: List<TriggerTime>,
            @Json(name = "dismissTime")
            val dismissTime: List<TriggerTime>,
            @Json(name = "windowDimLevel")
            val windowDimLevel: Float,
            @Json(name = "elements")
            val elements: List<ElementModel>,
        )
    }
}

package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonClass

/** Inner spacing of an element in dp; a side that is not given is 0. */
@JsonClass(generateAdapter = true)
data class Padding(
    val left: Int = 0,
    val top: Int = 0,
    val right: Int = 0,
    val bottom: Int = 0,
)

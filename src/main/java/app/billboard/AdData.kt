package app.billboard

import app.model.AdCallback

/**
 * pages is read in order by OnboardAdBase.draw, one page per draw.
 */
class AdData(
    val id: String,
    val type: AdCallback,
    val pages: ArrayList<AdPage>,
    val rewardPages: List<AdPage>,
    val callbacks: List<Any>
)

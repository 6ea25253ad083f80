/*
 * Sealed set of options for each ad type; only Native carries data (autoPlay, which defaults to
 * false), and the other cases are stateless singletons.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonClass

sealed class AdOptions {

    object PlainOptions : AdOptions()

    @JsonClass(generateAdapter = true)
    data class Native(val autoPlay: Boolean = false) : AdOptions()


    object Banner : AdOptions()

    object NoOptions : AdOptions()

    object Rewarded : AdOptions()

    object DefaultOptions : AdOptions()

    object Interstitial : AdOptions()
}

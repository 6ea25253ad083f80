/*
 * Pairs an ad id with a CompletionState value, both required, for JSON exchange.
 */
package ir.tapsell.mediation.unity

import com.squareup.moshi.JsonClass

import completion.CompletionState

@JsonClass(generateAdapter = true)
data class AdShowCompletionData(
    val adId: String,
    val completionState: CompletionState
)

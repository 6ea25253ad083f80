/*
 * Pairs a sub-request id with its own waterfall state.
 */
package app.waterfall

data class SubRequestState(
    val id: String,
    val state: WaterfallState
)

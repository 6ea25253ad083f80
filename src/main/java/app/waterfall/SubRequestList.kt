/*
 * A mutable list of sub-request states, of the kind RequestStateStore.pendingSubRequests holds.
 */
package app.waterfall

class SubRequestList(
    val subs: ArrayList<SubRequestState>
)

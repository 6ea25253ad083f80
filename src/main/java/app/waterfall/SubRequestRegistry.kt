/*
 * Indexes sub-request states by name and by id, alongside a RequestStateStore.
 */
package app.waterfall

class SubRequestRegistry(val stateStore: RequestStateStore) {
    val subRequestsByName = LinkedHashMap<String, SubRequestState>()
    val subRequestsById = LinkedHashMap<String, SubRequestState>()
}

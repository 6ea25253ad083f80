/*
 * Pairs an AdStateManager with an insertion-ordered map, reachable through a nullable static
 * instance.
 */
package app.billboard

class AdStateTracker3(val adStateNotifier: AdStateManager) {
    val eventMap = LinkedHashMap<String, Any>()

    companion object {
        var instance: AdStateTracker3? = null
    }
}

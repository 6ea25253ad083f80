package app.waterfall

import app.util.Clock
import app.util.Duration
import ir.tapsell.mediation.adnetwork.AdNetwork

class WaterfallState(val results: ArrayList<AdNetworkResult>) {
    val totalLatency: Duration = Clock.millis(0);
    var completed: Boolean = false;

    /**
     * Exhausted when nothing is pending and either completed is set or no idle network remains.
     */
    fun isExhausted() = results.firstOrNull { it.state is PendingState } == null && (completed || results.firstOrNull { it.state is IdleState } == null);

    fun findResult(adNetwork: AdNetwork.Name): AdNetworkResult? {
        for (result in results) {
            if (result.name == adNetwork) {
                return result
            }
        }
        return null
    }

    /**
     * Marks the first idle network pending and returns it; null once none are idle.
     */
    fun nextPendingNetwork(): AdNetwork.Name? {
        val result = results.firstOrNull { it.state is IdleState } ;
        if (result != null) {
            val state: AdNetworkRequestState = result.state;
            if (state is IdleState) {
                result.state = PendingState(Clock.millis(0));
            }
            return result.name;
        }
        return null;
    }
}

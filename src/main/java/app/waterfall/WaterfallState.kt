/*
 * Tracks each ad network's fill state within one waterfall run and hands out networks in list
 * order. nextPendingNetwork marks the first idle network Pending with the current time.
 * isExhausted reports true once no network is Pending and either completed is set or no idle
 * networks remain.
 */
package app.waterfall

import app.util.Clock
import app.util.Duration
import ir.tapsell.mediation.adnetwork.AdNetwork

class WaterfallState(val results: ArrayList<AdNetworkState>) {
    val totalLatency: Duration = Clock.millis(0);
    var completed: Boolean = false;

    fun isExhausted() = results.firstOrNull { it.state is Pending } == null && (completed || results.firstOrNull { it.state is IdleState } == null);

    fun findResult(adNetwork: AdNetwork.Name): AdNetworkState? {
        for (result in results) {
            if (result.name == adNetwork) {
                return result
            }
        }
        return null
    }

    fun nextPendingNetwork(): AdNetwork.Name? {
        val result = results.firstOrNull { it.state is IdleState } ;
        if (result != null) {
            val state: FillState = result.state;
            if (state is IdleState) {
                result.state = Pending(Clock.now());
            }
            return result.name;
        }
        return null;
    }
}

/*
 * Forwards show callbacks for one zone to the Unity side as named events. Each event is sent from
 * the IO executor rather than the caller's thread.
 */
package app.waterfall

import completion.CompletionState
import ad.show.AdShowCallback
import ads.runtime.TaskExecutors
import app.core.AdController
import ir.tapsell.mediation.unity.AdShowCompletionData

internal class UnityAdListener(
    private val gateway: AdController,
    private val zoneId: String
) : AdShowCallback {

    override fun onError(message: String) {
        TaskExecutors.executeIo {
            gateway.eventTracker.reportFailedShow(zoneId, message)
        }
    }

    /**
     * Impression and click events carry only the zone id as payload.
     */
    override fun onImpression() {
        TaskExecutors.executeIo {
            gateway.eventTracker.send("OnAdImpression", zoneId)
        }
    }

    /**
     * Close is the only event here whose payload is serialized, as an AdShowCompletionData holding
     * the zone id and completion state.
     */
    override fun onClosed(completionState: CompletionState) {
        TaskExecutors.executeIo {
            // run makes serialize and send resolve on the event tracker.
            gateway.eventTracker.run {
                send(
                    "OnAdClosed",
                    serialize(
                        AdShowCompletionData::class.java,
                        AdShowCompletionData(zoneId, completionState)
                    )
                )
            }
        }
    }

    override fun onAdClicked() {
        TaskExecutors.executeIo {
            gateway.eventTracker.send("OnAdClicked", zoneId)
        }
    }

}

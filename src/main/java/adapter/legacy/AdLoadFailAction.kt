package adapter.legacy

import ad.request.AdNetworkListener
import util.TimeUtils

internal class AdLoadFailAction(
    private val listener: AdNetworkListener,
    private val requestId: String,
    private val message: String
) : () -> Unit {

    override operator fun invoke() {
        // The failure is timestamped when the task runs, not when it was created.
        listener.onAdLoadFailed(requestId, message, TimeUtils.now())
    }
}

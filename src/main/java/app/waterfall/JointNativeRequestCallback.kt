/*
 * When invoked, it requests several native ads for one zone in a single request-handler call and
 * ignores its Boolean argument. The count is capped by the maxAllowedJointNativeRequests config
 * value, which defaults to 5.
 */
package app.waterfall

import ad.request.NativeRequest
import android.app.Activity
import android.util.Log
import ir.tapsell.mediation.core.CoreLogTags

internal class JointNativeRequestCallback constructor(
    private val requestManager: AdRequestManager,
    private val zoneId: String,
    private val activity: Activity,
    private val listener: AdRequestListener,
    private val requestCount: Int,
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        requestManager.requestHandler.requestAds(
            NativeRequest(zoneId),
            activity,
            null,
            listener,
            requestCount.let { number ->
                val maxAllowedJointNativeRequests = requestManager.tapsellConfig.getInt(
                    key = "maxAllowedJointNativeRequests",
                    default = 5
                )
                // A count above the cap is lowered to it and an error is logged, so 8 becomes 5
                // with the default cap. Counts at or below the cap, including zero or negative
                // ones, pass through unchanged.
                if (number > maxAllowedJointNativeRequests) {
                    Log.e(
                        CoreLogTags.tapsellTag,
                        "Requested number of ads exceeds the maximum of $maxAllowedJointNativeRequests. The maximum will be used."
                    )
                    maxAllowedJointNativeRequests
                } else number
            }
        )
    }
}

/*
 * Static entry points a Unity-side caller uses to report native ad clicks, impressions and
 * impression failures. Each call with a non-null request id queues a notifier task on the IO
 * executor, and a null id is silently dropped.
 */
package ir.tapsell.mediation.adapter.legacy.unity

import ads.runtime.TaskExecutors
import adapter.legacy.NativeAdClickNotifier
import adapter.legacy.NativeAdImpressionFailureNotifier
import adapter.legacy.NativeAdImpressionNotifier

/**
 * Used for interop with Unity.
 */
public object Legacy {
    @JvmStatic
    public fun onNativeAdClick(requestId: String?) {
        if (requestId != null)
            TaskExecutors.executeIo(NativeAdClickNotifier(requestId))
    }

    @JvmStatic
    public fun onNativeAdImpression(requestId: String?) {
        if (requestId != null)
            TaskExecutors.executeIo(NativeAdImpressionNotifier(requestId))
    }

    @JvmStatic
    public fun onNativeAdImpressionFailure(requestId: String?, message: String?) {
        // The failure message may be null and is passed on unchanged.
        if (requestId != null)
            TaskExecutors.executeIo(
                NativeAdImpressionFailureNotifier(
                    requestId,
                    message
                )
            )
    }
}

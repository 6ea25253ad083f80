/*
 * Bridges Mintegral SDK initialization callbacks to the mediation AdapterCallback and runs each
 * result on the IO executor. Success asks the initializer for an adapter registry, and failure
 * passes the SDK's message on.
 */
package ir.tapsell.mediation.adapter.mintegral

import ads.runtime.TaskExecutors
import com.mbridge.msdk.out.SDKInitStatusListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterCallback

internal class InitStatusListener(
    private val listener: AdapterCallback,
    private val initializer: AbstractMintegralInitializer
) : SDKInitStatusListener {
    override fun onInitSuccess() {
        TaskExecutors.executeIo {
            listener.onSuccess(initializer.createAdapterRegistry())
        }
    }

    override fun onInitFail(message: String) {
        TaskExecutors.executeIo {
            listener.onFailure(message)
        }
    }
}

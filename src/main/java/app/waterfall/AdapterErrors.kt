package app.waterfall

import app.adapter.Adapter
import ir.tapsell.mediation.core.internal.TapsellException

object AdapterErrors {
    /**
     * Thrown when an adapter gets a request of a type it does not serve.
     */
    fun unsupportedRequest(adapter: Adapter): Nothing =
        throw TapsellException("Unsupported request was received by ${adapter.type} adapter ${adapter.javaClass.simpleName}")
}

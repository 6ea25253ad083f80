/*
 * Supplies the Moshi adapter for OnClick values and serves as the lazy initializer of the
 * billboard JS interface's component.
 */
package app.billboard

import ads.runtime.MediationRegistry
import ir.tapsell.clock.CoreComponentHolder
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.moshi.MoshiAdapters
import com.squareup.moshi.JsonAdapter

internal object BillboardComponentLookup : () -> JsonAdapter<OnClick> {

    override operator fun invoke(): JsonAdapter<OnClick> {
        // The OnClick adapter is returned only when a Billboard component is registered and the
        // core component's Moshi adapters are present and give an adapter.
        MediationRegistry.instance.getComponentByClass(Billboard::class.java)?.also { billboard ->
            (CoreComponentHolder.coreComponent.moshiAdapters?.adapter(OnClick::class.java))?.also { onClickApiService ->
                return onClickApiService
            }
        }
        // Reached when either lookup gives null, and the exception propagates to the caller.
        // Kotlin's lazy keeps no value after a throwing initializer, so the next access tries the
        // lookup again.
        throw TapsellException("Unable to get billboard component in webview interface.")
    }
}

/*
 * Lazy initializer that builds the Moshi JSON adapter for callback reports from the shared
 * adapters.
 */
package app.billboard

import com.squareup.moshi.JsonAdapter
import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport
import ir.tapsell.mediation.core.moshi.MoshiAdapters

class ReportAdapterProvider(val moshi: MoshiAdapters) : () -> JsonAdapter<UrlCallbackReport> {
    override fun invoke(): JsonAdapter<UrlCallbackReport> = moshi.adapter(UrlCallbackReport::class.java)
}

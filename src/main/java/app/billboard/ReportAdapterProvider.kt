package app.billboard

import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport
import ir.tapsell.mediation.core.moshi.MoshiAdapters

/**
 * Held through lazy, so the adapter is built on its first use.
 */
class ReportAdapterProvider(val moshi: MoshiAdapters) : () -> M1.h_2<UrlCallbackReport> {
    override fun invoke(): M1.h_2<UrlCallbackReport> = moshi.adapter(UrlCallbackReport::class.java)
}

/*
 * Returns the JSON adapter for the base Report type, typed only as Any? for its callers.
 */
package app.waterfall

import ir.tapsell.mediation.core.moshi.MoshiAdapters
import ir.tapsell.mediation.report.Report

internal class ReportAdapterProvider(
    private val moshi: MoshiAdapters,
) : () -> Any? {
    override fun invoke(): Any? = moshi.adapter(Report::class.java)
}

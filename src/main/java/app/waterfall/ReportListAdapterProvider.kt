/*
 * Builds the JSON adapter for a whole list of reports from a parameterized List<Report> type.
 */
package app.waterfall

import ir.tapsell.mediation.core.moshi.MoshiAdapters
import ir.tapsell.mediation.report.Report
import com.squareup.moshi.Types

internal class ReportListAdapterProvider(
    private val moshi: MoshiAdapters,
) : () -> Any? {
    override fun invoke(): Any? {
        // MutableList::class.java is java.util.List at runtime, so this type matches List<Report>.
        val listType = Types.newParameterizedType(MutableList::class.java, Report::class.java)
        return moshi.adapter<List<Report>>(listType)
    }
}

/*
 * Builds a diagnostics map from stored reports and proxy state: report counts per class, hosts the
 * proxy selector blocked, and proxy failure counts.
 */
package app.waterfall

import app.report.ReportProvider
import ir.tapsell.mediation.report.ReportStorage
import ir.tapsell.mediation.sentry.SentryClient

class MediationReportCollector(
    val sentry: SentryClient,
    private val reportManager: ReportStorage,
    private val proxyManager: TapsellProxySelector
) : ReportProvider {

    override fun collectReports(): Map<String, Any> {
        // Groups reports by class simple name; three reports of one class give that name mapped to
        // 3.
        val grouped = reportManager.reports.toList()
            .groupBy { it::class.simpleName }
        val reportsMap = grouped.mapValues { it.value.size }
        // Snapshots the blocked hosts and then clears them, so each call reports only the hosts
        // added since the previous call.
        val failedDomains = proxyManager.blockedHosts.toList().also {
            proxyManager.blockedHosts.clear()
        }
        // Failure counts are snapshotted and cleared the same way, and their keys are turned into
        // strings.
        val failures = proxyManager.failureCounts.toMap().also {
            proxyManager.failureCounts.clear()
        }.mapKeys { it.key.toString() }
        return mapOf(
            "MediationReportsStorage" to reportsMap,
            "MediationNotProxiedDomains" to failedDomains,
            "MediationProxyFailure" to failures
        )
    }
}

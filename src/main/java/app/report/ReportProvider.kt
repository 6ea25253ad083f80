package app.report

/**
 * A part of the SDK that reports its state with each crash report (SentryClient.register).
 */
interface ReportProvider {
    fun collectReports(): Map<String, Any>
}

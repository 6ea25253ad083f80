package ir.tapsell.mediation.sentry

/**
 * The Sentry component, registered as "Sentry": the client that sends the SDK's crash reports.
 */
class SentryComponent(private val client: SentryClient) {
    fun sentryReporter(): SentryClient = client
}

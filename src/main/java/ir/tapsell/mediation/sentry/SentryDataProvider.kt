package ir.tapsell.mediation.sentry

/**
 * Adds its data to the "extra" of every crash report the SentryClient sends.
 */
interface SentryDataProvider {
    fun provideData(): Map<String, Any>
}

package app.devicecheck

/**
 * Where crash reports go: the SDK's API base URL.
 */
data class SentryConfig(val baseUrl: String)

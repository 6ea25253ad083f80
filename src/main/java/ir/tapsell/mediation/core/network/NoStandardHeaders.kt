package ir.tapsell.mediation.core.network

/**
 * On a service method (or as a request tag): only the listed standard headers are added to its requests.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class NoStandardHeaders(val only: Array<Header> = []) {
    enum class Header { SdkVersion, Platform, UserId }
}

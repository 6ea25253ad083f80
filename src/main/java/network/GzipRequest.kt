package network

/**
 * Marks a service method whose request body is sent gzip-compressed.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class GzipRequest

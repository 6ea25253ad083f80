/*
 * Suspendable wrapper that reports one stored error to onError.
 */
package app.billboard

class ErrorReportCoroutine(
    private val onError: (Throwable) -> Unit,
    private val error: Throwable,
) {
    suspend operator fun invoke() {
        onError(error)
    }
}

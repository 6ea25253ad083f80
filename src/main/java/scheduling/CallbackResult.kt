package scheduling

/**
 * Handed to a callback worker's perform; the worker calls exactly one of these when it is done.
 */
class CallbackResult(
    private val onSuccess: () -> Unit,
    private val onRetry: () -> Unit,
    private val onFailure: () -> Unit,
) {
    fun success() = onSuccess()

    fun retry() = onRetry()

    fun failure() = onFailure()
}

package completion

/**
 * How a shown ad was closed: watched to the end, skipped, or not known.
 */
enum class CompletionState {
    COMPLETED,
    SKIPPED,
    UNKNOWN,
}

package ad.request

/**
 * How one ad network answered a request; UNKNOWN for a network never asked.
 */
enum class FillStatus {
    UNKNOWN,
    FILLED,
    FAILED,
    LATE_FILL,
}

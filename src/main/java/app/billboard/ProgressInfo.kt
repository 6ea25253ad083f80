package app.billboard

/**
 * As a data class, equality compares both adId and position.
 */
internal data class ProgressInfo(
    val adId: String,
    val position: ProgressPosition,
)

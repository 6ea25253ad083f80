package app.billboard

/**
 * As a data class, equality compares both adId and position.
 */
data class ProgressInfo(
    val adId: String,
    val position: ProgressPosition,
)

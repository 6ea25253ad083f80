/*
 * A two-state status parsed from its exact text name, where IN_ACTIVE counts as disabled.
 */
package ads.runtime

enum class AppStatus {
    ACTIVE,
    IN_ACTIVE;

    val isDisabled: Boolean
        get() = this == IN_ACTIVE

    companion object {
        /**
         * Matching is case-sensitive, so text such as "active" throws IllegalArgumentException.
         */
        fun fromValue(value: String): AppStatus {
            return when (value) {
                "ACTIVE" -> ACTIVE
                "IN_ACTIVE" -> IN_ACTIVE

                else -> throw IllegalArgumentException("Unknown AppStatus value: $value")
            }
        }
    }
}

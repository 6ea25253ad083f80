package consent

/**
 * A consent decision; value is the decision as a Boolean, null while unknown. Stored by ordinal.
 */
enum class ConsentStatus(val value: Boolean?) {
    APPROVED(true),
    REJECTED(false),
    UNKNOWN(null);

    val isUnknown: Boolean
        get() = this == UNKNOWN

    companion object {
        fun fromValue(value: Int): ConsentStatus = values().getOrElse(value) { UNKNOWN }
    }
}

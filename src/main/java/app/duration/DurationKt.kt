/*
 * Builds Duration values in a tagged encoding. The lowest bit of the raw value marks the range, 0
 * for nanoseconds and 1 for milliseconds, and the amount sits in the remaining bits.
 */
package app.duration

/**
 * Treats the value as milliseconds; for example, 5 becomes raw 11.
 */
fun durationOfRaw(value: Long): Duration {
    return encodeLongRange(value)
}

private fun encodeLongRange(value: Long): Duration = Duration.fromRaw((value shl 1) + 1L)
private fun encodeShortRange(value: Long): Duration = Duration.fromRaw(value shl 1)

internal fun Int.toDurationInt(unit: DurationUnit): Duration {
    // An Int in seconds or finer always fits as nanoseconds: Int.MAX_VALUE seconds is about 2.1e18
    // ns, and doubled it still fits a Long.
    if (unit <= DurationUnit.SECONDS) return encodeShortRange(convertAmountUnchecked(this.toLong(), unit, DurationUnit.NANOSECONDS))
    else return this.toLong().toDurationLong(unit)
}

internal fun Long.toDurationLong(unit: DurationUnit): Duration {
    // For milliseconds, maxNs is 4611686018426 after truncation, so 1000 ms is stored as 1e9 ns,
    // raw 2000000000.
    val maxNs = convertAmountUnchecked(4611686018426999999L, DurationUnit.NANOSECONDS, unit)
    // largest nanosecond amount converted to this unit; values within it are stored as nanos
    if (this in -maxNs..maxNs) return encodeShortRange(convertAmountUnchecked(this, unit, DurationUnit.NANOSECONDS))

    // Larger amounts switch to milliseconds, clamped to plus or minus 2^62-1 so that shifting left
    // and adding 1 stays within the Long range.
    val ms = convertAmount(this, unit, DurationUnit.MILLISECONDS).coerceIn(-4611686018427387903L, 4611686018427387903L)
    return encodeLongRange(ms)
}

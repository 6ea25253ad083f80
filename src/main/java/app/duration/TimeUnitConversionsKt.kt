package app.duration

/**
 * Convert a [durationValue] expressed in units of [sourceUnit] to units of [targetUnit].
 */
internal fun convertAmount(durationValue: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
    // TimeUnit.convert truncates toward zero for coarser units and saturates at Long.MIN_VALUE or
    // Long.MAX_VALUE on overflow.
    return targetUnit.timeUnit.convert(durationValue, sourceUnit.timeUnit)
}

internal fun convertAmountUnchecked(durationValue: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
    return targetUnit.timeUnit.convert(durationValue, sourceUnit.timeUnit)
}

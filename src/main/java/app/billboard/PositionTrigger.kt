/*
 * Pairs a time interval with a no-argument callback; data-class equality compares the lambda by
 * reference.
 */
package app.billboard

import time.TimeInterval

internal data class PositionTrigger(
    val position: TimeInterval,
    val callback: () -> Unit
)

package app.random

import app.platform.platformImplementations
import java.io.Serializable

public abstract class DoubleRandom {

    /**
     * Returns the next random `Double` value from this generator.
     */
    public abstract fun nextDouble(): Double

    /**
     * Returns a random double number that is greater than or equal to [from] and less than [until].
     */
    public open fun nextDouble(from: Double, until: Double): Double {
        RandomChecks.checkRange(from, until)
        val size = until - from
        val rand = when {
            size.isInfinite() && from.isFinite() && until.isFinite() -> {
                // The span overflows, so it is scaled by halves of both bounds instead.
                val offset = nextDouble() * (until / 2 - from / 2)
                // Adding the offset twice restores the full span without overflow; with from =
                // -MAX_VALUE and until = MAX_VALUE, each offset is at most MAX_VALUE.
                from + offset + offset
            }
            else -> from + nextDouble() * size
        }
        // Rounding can make the sum equal until; stepping down keeps the upper bound exclusive.
        return if (rand >= until) Math.nextAfter(until, Double.NEGATIVE_INFINITY) else rand
    }

    public companion object Default : DoubleRandom(), Serializable {
        private val defaultRandom: DoubleRandom = platformImplementations.defaultRandom()

        override fun nextDouble(): Double = defaultRandom.nextDouble()
        override fun nextDouble(from: Double, until: Double): Double = defaultRandom.nextDouble(from, until)
    }
}

/*
 * Closed integer range with step 1, where a start above endInclusive means empty. All empty ranges
 * compare equal and share the hash -1, so equality and hashing agree; EMPTY uses start 1 and end
 * 0.
 */
package app.range

internal class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1) {
    override fun equals(other: Any?): Boolean {
        if (other is IntRange) {
            return isEmpty() && other.isEmpty() || this.start == other.start && this.endInclusive == other.endInclusive
        }

        return false
    }

    override fun hashCode(): Int {
        return if (isEmpty()) {
            -1
        } else 31 * this.start + this.endInclusive
    }

    fun contains(value: Int): Boolean {
        // Compares against first and last directly, so an empty range such as 1..0 contains
        // nothing.
        return first <= value && value <= last
    }

    override fun isEmpty(): Boolean {
        return this.start > this.endInclusive
    }

    override fun toString(): String {
        return "$first..$last"
    }

    companion object {
        private val EMPTY = IntRange('\u0001'.code, '\u0000'.code)
        fun getEMPTY(): IntRange {
            return EMPTY
        }
    }

    val endInclusive: Int
        get() = last

    val start: Int
        get() = first
}

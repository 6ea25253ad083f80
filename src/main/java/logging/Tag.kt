/*
 * Wraps a tag string so equality and hashing follow that string.
 */
package logging

@JvmInline
value class Tag(val value: String) {
    companion object {
        @JvmStatic
        fun checkValue(value: String): String = value
    }
}

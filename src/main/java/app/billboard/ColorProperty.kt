/*
 * Get/set wrapper for the drawable's color; each set also invalidates it so it redraws.
 */
package app.billboard

class ColorProperty(
    private val receiver: ProgressArcDrawable,
) {
    fun set(value: Int) {
        receiver.color = value
        receiver.invalidateSelf()
    }

    fun get(): Int = receiver.color
}

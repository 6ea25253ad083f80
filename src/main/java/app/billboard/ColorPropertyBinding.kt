/*
 * Sets a pulse drawable's color and invalidates it so it redraws.
 */
package app.billboard

class ColorPropertyBinding(
    private val receiver: PulseDrawable
) {

    fun set(color: Int) {
        receiver.color = color
        receiver.invalidateSelf()
    }

    fun get(): Int = receiver.color
}

/*
 * Get/set wrapper for the drawable's trackColor; each set invalidates it so the new track color is
 * drawn.
 */
package app.billboard

class TrackColorProperty(
    private val receiver: ProgressArcDrawable,
) {
    fun set(value: Int) {
        receiver.trackColor = value
        receiver.invalidateSelf()
    }

    fun get(): Int = receiver.trackColor
}

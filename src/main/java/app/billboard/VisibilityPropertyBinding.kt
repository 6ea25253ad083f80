/*
 * Sets a spinner drawable's visibility and tells its stroke scaler about the change.
 */
package app.billboard

class VisibilityPropertyBinding(
    private val receiver: SpinnerDrawable
) {

    fun get(): Boolean = receiver.visible

    fun set(value: Boolean) {
        receiver.visible = value
        receiver.strokeScaler.onVisibilityChanged(value)
    }
}

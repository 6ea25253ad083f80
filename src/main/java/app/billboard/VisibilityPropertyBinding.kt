package app.billboard

class VisibilityPropertyBinding(
    private val receiver: VisibilityOwner
) {

    fun get(): Boolean = receiver.visible

    fun set(value: Boolean) {
        receiver.visible = value
        receiver.notifier.onVisibilityChanged(value)
    }
}

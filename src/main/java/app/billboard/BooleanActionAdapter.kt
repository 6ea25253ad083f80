package app.billboard

// Wraps a nullary () -> Unit to match a (Boolean) -> Unit signature, ignoring the argument.
internal class BooleanActionAdapter(private val action: () -> Unit) : (Boolean) -> Unit {
    override fun invoke(ignored: Boolean) {
        // The Boolean is dropped; action runs the same for true and false.
        action()
    }
}

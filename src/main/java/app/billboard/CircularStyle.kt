package app.billboard

data class CircularStyle(
    val background: CircularBackground = CircularBackground()
) : FilledState {
    /**
     * Prints "Circular" instead of the class name, along with the background.
     */
    override fun toString() = "Circular(background=$background)"
}

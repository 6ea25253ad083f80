package app.billboard

// Circular progress style.
internal data class CircularStyle2(
    val drawable: ProgressArcDrawable = ProgressArcDrawable(),
) : ProgressStyle {
    /**
     * Replaces the generated data-class toString to print the name Circular.
     */
    override fun toString(): String = "Circular(drawable=$drawable)"
}

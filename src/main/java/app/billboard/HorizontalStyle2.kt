package app.billboard

// Horizontal progress style.
internal data class HorizontalStyle2(
    val drawable: ProgressDrawable = ProgressDrawable(),
) : ProgressStyle {
    /**
     * Replaces the generated data-class toString to print the name Horizontal.
     */
    override fun toString(): String = "Horizontal(drawable=$drawable)"
}

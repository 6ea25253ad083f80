/*
 * Ties the horizontal indicator type to a bar drawable, which is created fresh by default.
 */
package app.billboard

// Horizontal progress style.
internal data class HorizontalIndicatorType(
    val drawable: ProgressDrawable = ProgressDrawable(),
) : IndicatorType {
    override fun toString(): String = "Horizontal(drawable=$drawable)"
}

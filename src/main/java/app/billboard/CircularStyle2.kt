/*
 * Ties the circular indicator type to an arc drawable, which is created fresh by default.
 */
package app.billboard

// Circular progress style.
internal data class CircularIndicatorType(
    val drawable: ProgressArcDrawable = ProgressArcDrawable(),
) : IndicatorType {
    override fun toString(): String = "Circular(drawable=$drawable)"
}

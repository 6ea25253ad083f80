/*
 * Background style whose background defaults to a new SpinnerDrawable.
 */
package app.billboard

data class CircularStyle(
    override val background: SpinnerDrawable = SpinnerDrawable()
) : BackgroundStyle {
    override fun toString() = "Circular(background=$background)"
}

/*
 * Background style whose background defaults to a new PulseDrawable.
 */
package app.billboard

data class HorizontalStyle(override val background: PulseDrawable = PulseDrawable()) : BackgroundStyle {
  override fun toString(): String = "Horizontal(background=$background)"
}

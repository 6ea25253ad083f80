package app.billboard

// Redraws the spinner when its stroke animation advances.
internal class InvalidateAction5(private val drawable: SpinnerDrawable) : () -> Unit {
    override fun invoke() {
        // Runs on each stroke animator step so the new stroke width gets drawn.
        drawable.invalidateSelf()
    }
}

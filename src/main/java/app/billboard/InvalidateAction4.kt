package app.billboard

/**
 * Redraw callback: asks the owning ProgressDrawable to invalidate itself.
 */
class InvalidateAction4(val owner: ProgressDrawable) : Function0<Unit?> {
    public override fun invoke() {
        owner.invalidateSelf()
    }

}

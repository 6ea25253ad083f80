package app.billboard

/**
 * Redraw callback for a ProgressDrawable, with the same effect as InvalidateAction4.
 */
class RedrawAction(val owner: ProgressDrawable) : Function0<Unit?> {
    public override fun invoke() {
        owner.invalidateSelf()
    }

}

/*
 * Invalidates the owning ProgressDrawable, so each animator update leads to a redraw.
 */
package app.billboard

class SizeAnimatorListener(val owner: ProgressDrawable) : () -> Unit {
    public override fun invoke() {
        owner.invalidateSelf()
    }

}

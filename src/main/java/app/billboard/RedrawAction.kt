/*
 * Invalidates the owning ProgressDrawable when its animator ticks, so it redraws.
 */
package app.billboard

class AlphaAnimatorListener(val owner: ProgressDrawable) : () -> Unit {
    public override fun invoke() {
        owner.invalidateSelf()
    }

}

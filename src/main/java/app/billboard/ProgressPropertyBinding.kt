/*
 * Sets a progress drawable's value and animates its alpha animator toward that same value.
 */
package app.billboard

class ProgressPropertyBinding internal constructor(
   private val receiver: ProgressDrawable,
) {
   fun get(): Float =
      receiver.progress

   fun set(value: Float) {
      receiver.progress = value
      receiver.alphaAnimator.animateTo(value)
   }
}

/*
 * Sets a pulse drawable's visibility and notifies its callback holder of the new value.
 */
package app.billboard

class PlayableVisibilityBinding(
   private val receiver: PulseDrawable,
) {

   fun get(): Boolean {
      return receiver.visible
   }

   fun set(value: Boolean) {
      receiver.visible = value
      receiver.callbackHolder.onVisibilityChanged(value)
   }
}

/*
 * Runs the pause timer action only when the received string equals the key.
 */
package app.billboard

class StringMatchActionA(private val key: String, private val action: PauseTimerAction) : (String) -> Unit {
  override fun invoke(it: String) {
    if (it == key) {
      action.invoke()
    }
  }
}

/*
 * Invokes the failure notification only when the received string equals the key.
 */
package app.billboard

class StringMatchActionC(private val key: String, private val action: NotifyFailureAction) : (String) -> Unit {
  override fun invoke(it: String) {
    if (it == key) {
      action.invoke()
    }
  }
}

package app.billboard

/**
 * Runs the scheduled task only when the string equals key exactly.
 */
class StringMatchActionB(private val key: String, private val action: ScheduledTask) : (String) -> Unit {
  override fun invoke(it: String) {
    if (it == key) {
      action.todo.run()
    }
  }
}

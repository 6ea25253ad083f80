/*
 * Calls the page's Controller.resume function when a web controller exists.
 */
package app.billboard

class ResumeAction(private val controller: BillboardViewController) : () -> Unit {
  override fun invoke() {
    controller.webController?.callFunction("Controller.resume")
  }
}

/*
 * Calls the web page's Controller.start function, and does nothing when no web controller is
 * attached.
 */
package app.billboard

class StartLogAction(
    private val controller: BillboardViewController,
) : () -> Unit {

    override fun invoke() {
        controller.webController?.callFunction("Controller.start")
    }
}

/*
 * Shows a billboard page inside a FrameLayout. createView builds the frame. onAppear wires JS
 * callbacks plus load and error handlers into a WebViewController, then loads the URL. Pause and
 * resume forward to page functions through tryToDo, and release drops the controller.
 */
package app.billboard

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.core.internal.TapsellException

class BillboardViewController(params: WebviewElementParams, private val loadUrl: String) : WebviewElementBase(params) {
  var webController: WebViewController? = null

  /**
   * Clearing the reference after release turns later pause and resume calls into no-ops, because
   * those actions reach the controller through a safe call.
   */
  override fun release() {
    webController?.release()
    webController = null
  }

  override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {}

  override fun onAppear(context: Context, onAppeared: AppearAction) {
    (view as? FrameLayout)?.let {
      val settings = WebViewSettings(context).apply {
          this.api = WebviewJsInterface(
              ContextInitAction(this@BillboardViewController, context),
              ReleaseAction(this@BillboardViewController),
              PlayableReadyAction()
          )
          this.container = it
          this.onError = JsLoadFailureHandler2(this@BillboardViewController)
          this.onLoaded = WebViewLoadedAction(this@BillboardViewController, onAppeared, it)
      }
      // The controller is stored before the page starts loading.
      val controller = WebViewController(settings)
      webController = controller
      controller.load(loadUrl)
    } ?: onShowFailed(TapsellException("View not created on `Appear` call."))
  }

  override fun onDestroyed() {}

  override fun onPause() {
    // Passing no error handler means a failing page call goes only to tryToDo under the controller
    // log tag.
    tryToDo(
      ControllerLogTag.tag,
      onError = null,
      task = ControllerTask(PauseAction(this))
    )
  }

  override fun onResume() {
    tryToDo(
      ControllerLogTag.tag,
      onError = null,
      task = ControllerTask(ResumeAction(this))
    )
  }

  override fun createView(context: Context): View {
    return FrameLayout(context)
  }
}

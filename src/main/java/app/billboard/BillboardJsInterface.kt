/*
 * Exposes three methods to JavaScript in the WebView and hands each call to an executor. Clicks
 * and show failures go to the compute executor, each wrapped in a task that receives this
 * interface. Show success goes to the IO executor.
 */
package app.billboard

import ads.runtime.TaskExecutors
import android.webkit.JavascriptInterface

class BillboardJsInterface(
    val onClick: ClickAction,
    val onFailure: ShowFailureAction
) : NamedJsInterface {

    override val name = "BillboardJSInterface"

    /**
     * Resolved on first access through BillboardComponentLookup, which throws when the component
     * or adapter is missing.
     */
    val billboardComponent = lazy(BillboardComponentLookup)

    @JavascriptInterface
    fun click(elementId: String, onClick: String) {
        TaskExecutors.executeCompute(WebviewClickHandler(this, onClick, elementId))
    }

    @JavascriptInterface
    fun onAdShowFailure(message: String) {
        TaskExecutors.executeCompute(FailureDispatchAction(this, message))
    }

    @JavascriptInterface
    fun onAdShowSuccess() {
        TaskExecutors.executeIo(ShowSuccessAction)
    }
}

package app.billboard

import com.squareup.moshi.JsonAdapter
import ads.runtime.TaskExecutors
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.core.internal.TapsellException
import logging.Logger2

/**
 * Handles a click reported by a webview ad element.
 *
 * @param clickInfo The click information passed to this click handler.
 * @param elementId Used in reporting the click.
 */
class WebviewClickHandler(
        private val owner: BillboardJsInterface,
        private val clickInfo: String,
        private val elementId: String,
) : () -> Unit {

    override fun invoke() {
        // Only the log runs on the IO executor; parsing and onClick run on the calling thread.
        TaskExecutors.executeIo {
            Logger2.trace(
                    tag = LogTags.TAG,
                    message = "Webview ad element was clicked.",
                    "ElementId" to elementId,
                    "OnClick" to clickInfo,
            )
        }

        val onClick = owner.onClick
        val billboardComponent: JsonAdapter<OnClick> = owner.billboardComponent.value
        // An unparseable clickInfo throws TapsellException out of invoke, and onClick is not
        // called.
        val click: OnClick = billboardComponent.fromJson(clickInfo) ?: throw TapsellException(
                "Invalid value was received in webview ad on click info: $clickInfo"
        )
        onClick.invoke(click)
    }
}

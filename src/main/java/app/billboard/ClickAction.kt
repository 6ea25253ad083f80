package app.billboard

import android.content.Context
import ir.tapsell.mediation.billboard.ad.element.OnClick

/**
 * The OnClick value is ignored; the click uses the context given at creation.
 */
public class ClickAction(private val owner: WebViewElement, private val context: Context) : (OnClick) -> Unit {
    override fun invoke(it: OnClick) {
        owner.performClick(context)
    }
}

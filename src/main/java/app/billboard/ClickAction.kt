package app.billboard

import android.content.Context
import ir.tapsell.mediation.billboard.ad.element.OnClick

/**
 * The click runs the OnClick parsed from the page, with the context given at creation.
 */
public class ClickAction(private val owner: WebViewElement, private val context: Context) : (OnClick) -> Unit {
    override fun invoke(it: OnClick) {
        if (owner.lifecycleState == ElementState.ACTIVE) owner.animator.handleClick(context, owner.adId, owner.tag, it)
    }
}

/*
 * Base for ads shown full screen in their own activity. initialize builds a constraint layout and
 * adds it to the container. show stores a handler under the ad id in a shared state tracker, then
 * launches FullScreenAdActivity with the ad id as an extra. The handler reapplies the current
 * page's constraints, plus those of the pause overlay if one exists. fail finishes the activity
 * only if one has been assigned to the activity field.
 */
package app.billboard

import android.content.Context
import android.content.Intent
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity

internal abstract class FullScreenAdElement(
    adData: AdData,
    layout: FrameLayout
) : OnboardAdBase(adData, layout) {
    open var activity: FullScreenAdActivity? = null;
    /**
     * The first element to run creates the shared tracker from stateNotifier and stores it as the
     * instance; later elements reuse it.
     */
    private val adStateTracker: AdStateTracker3 = AdStateTracker3.instance ?: AdStateTracker3(stateNotifier).also { AdStateTracker3.instance = it }

    override fun initialize(context: Context) {
        val onboardLayout: ConstraintLayout = this.createLayout()
        this.layout = onboardLayout
        this.container.addView(onboardLayout)
    }

    override fun show(context: Context) {
        // One handler is kept per ad id, so calling show again replaces the previous one; it does
        // nothing if the layout or current page is null.
        this@FullScreenAdElement.adStateTracker.eventMap[this@FullScreenAdElement.adData.adId] =
            {
                this@FullScreenAdElement.layout?.let { layout ->
                    this@FullScreenAdElement.getCurrentPage()?.let { page ->
                        page.drawer.applyConstraints(layout, page.elements)
                        page.run {
                            pauseLayout?.let { pauseLayout ->
                                pageLayout.dimView?.let {
                                    // Pause-overlay elements are laid out against the page's dim
                                    // view, passed as a fresh list copy.
                                    drawer.applyConstraints(it, ArrayList(pauseLayout.elements))
                                }
                            }
                        }
                    }
                }
            }
        // The single pair is the extra key and the ad id the activity reads.
        listOf("fullscreen-ad-id" to this.adData.adId).apply {
            context.startActivity(Intent(context, FullScreenAdActivity::class.java).apply {
                putExtra(first().first, first().second)
                // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not itself
                // an activity.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            })
        }
    }

    override fun fail() {
        this@FullScreenAdElement.activity?.finish()
    }
}

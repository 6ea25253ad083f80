/*
 * Renders a banner inside the supplied container by wrapping the created layout in a frame sized
 * from what the shared AdStateListener records for the ad id. It falls back to 320x50 when no size
 * is recorded. The constructor makes sure the AdStateManager and AdStateListener singletons exist,
 * so every banner reads the same listener.
 */
package app.billboard

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import ad.request.BannerSize

class BannerAdView(
    ad: AdData,
    container: FrameLayout
) : OnboardAdBase(ad, container) {
    private val presenter: AdStateListener

    /**
     * Creates the manager before the listener because the listener is built on it; once both
     * exist, later banners reuse them unchanged.
     */
    init {
        if (AdStateListener.instance == null) {
            if (AdStateManager.instance == null) {
                AdStateManager.instance = AdStateManager()
            }
            AdStateListener.instance = AdStateListener(AdStateManager.instance!!)
        }
        presenter = AdStateListener.instance!!
    }

    override fun initialize(context: Context) {
        layout = createLayout()
        // Clears whatever the container held, so only this banner's wrapper remains.
        container.removeAllViews()
        container.addView(
            FrameLayout(context)
                .apply {
                    // Width and height each look up the ad id separately, fall back to
                    // BANNER_320_50 and pass through dpToPx; Gravity.CENTER centers the wrapper
                    // itself within the container.
                    layoutParams = FrameLayout.LayoutParams(
                        (
                                presenter.adStates[adData.adId] ?: BannerSize.BANNER_320_50
                                ).let {
                                it.width.dpToPx(context)
                            },
                        (
                                presenter.adStates[adData.adId] ?: BannerSize.BANNER_320_50
                                ).let {
                                it.height.dpToPx(context)
                            },
                        Gravity.CENTER
                    )
                    // The layout goes inside the sized wrapper, not directly into the container.
                    addView(layout)
                })
    }

    override fun show(context: Context) {
        draw()
    }

    override fun fail() {
        // Called once the last page is dismissed (the closure is already emitted): a banner just ends.
        // (It used to report a show failure here.)
    }
}

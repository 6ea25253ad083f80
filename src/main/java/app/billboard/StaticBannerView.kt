package app.billboard

import android.widget.FrameLayout

/**
 * This adds nothing to FullScreenAdElement; all of its behaviour comes from the base class.
 */
internal class StaticBannerView(
    ad: AdData,
    container: FrameLayout
) : FullScreenAdElement(ad, container)

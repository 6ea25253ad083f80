/*
 * A full-screen ad element that adds nothing to FullScreenAdElement beyond being built from the ad
 * data and container.
 */
package app.billboard

import android.widget.FrameLayout

internal class StaticBannerView(
    ad: AdData,
    container: FrameLayout
) : FullScreenAdElement(ad, container)

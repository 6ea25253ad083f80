/*
 * A concrete onboard ad that adds nothing to FullScreenAdElement.
 */
package app.billboard

import android.widget.FrameLayout

internal class OnboardAd(ad: AdData, container: FrameLayout) : FullScreenAdElement(ad, container)

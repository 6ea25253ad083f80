/*
 * A full-screen ad element built from ad data inside a given container, with no behavior of its
 * own.
 */
package app.billboard

import android.widget.FrameLayout

internal class NativeBillboardAd(ad: AdData,
                                 container: FrameLayout) : FullScreenAdElement(ad, container)

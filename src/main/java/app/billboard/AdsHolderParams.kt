/*
 * Groups the context, both ad registries and the state manager, which BillboardFactory hands to
 * its adapters as showCourier.
 */
package app.billboard

import android.content.Context
import ir.tapsell.mediation.billboard.ad.load.AdRequestRegistry

class AdsHolderParams(
    val context: Context, val adsHolder: AdRequestRegistry, val onboardAdsHolder: AdContainerRegistry,
    val stateNotifier: AdStateManager
)
